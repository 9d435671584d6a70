/*
 * Animates one confetti rain. animate() adds a full-size ConfettiView to the container and starts
 * a TimeAnimator. On each frame the animator calls step(), which moves the pieces and invalidates
 * the view, and onDraw then paints them. Each piece's state sits in parallel arrays indexed by
 * piece. terminate() cancels the animator and takes the view out, so it belongs after animate().
 */
package Confetti;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.welneto.callbreakplus.R;

import java.util.Random;

/**
 * Runs one confetti rain: a view over the whole container that draws the falling pieces, moved on
 * every animation frame.
 */
public class ConfettiManager {

    /**
     * Each piece gets one of these colours at random every time it is reset.
     */
    private static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.MAGENTA, 0xFFFF9800};

    private final ViewGroup container;
    private final ConfettiView confettiView;
    private final TimeAnimator animator = new TimeAnimator();

    ConfettiManager(ViewGroup container, int confettiCount) {
        this.container = container;
        this.confettiView = new ConfettiView(container.getContext(), confettiCount);
    }

    ConfettiManager animate() {
        // MATCH_PARENT makes the view's width and height those of the container, which step uses
        // to place and recycle the pieces.
        container.addView(confettiView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                // deltaTime is the milliseconds since the previous frame, so motion is per second
                // whatever the frame rate: a 16 ms frame moves a piece by 0.016 times its speed.
                confettiView.step(deltaTime / 1000f);
            }
        });
        animator.start();
        return this;
    }

    /**
     * Stops the rain and removes the confetti from the container.
     */
    public void terminate() {
        animator.cancel();
        container.removeView(confettiView);
    }

    private static class ConfettiView extends View {

        private final Random random = new Random();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float size;
        private final float velocity;
        // per piece: position, fall speed, sway phase, angle and colour
        private final float[] x, y, speed, phase, angle;
        private final int[] color;
        private boolean placed = false;

        ConfettiView(Context context, int count) {
            super(context);
            // Both values are in pixels; velocity is pixels per second because step scales it by
            // the elapsed seconds.
            size = context.getResources().getDimension(R.dimen.default_confetti_size);
            velocity = context.getResources().getDimension(R.dimen.default_velocity_normal);
            setElevation(context.getResources().getDimension(R.dimen.confetti_default_elevation));
            x = new float[count];
            y = new float[count];
            speed = new float[count];
            phase = new float[count];
            angle = new float[count];
            color = new int[count];
        }

        //a new piece somewhere across the width, at the given height
        private void reset(int i, float startY) {
            x[i] = random.nextFloat() * getWidth();
            y[i] = startY;
            // Fall speed lies between 0.5 and 1.5 times velocity, so pieces separate as they fall.
            speed[i] = velocity * (0.5f + random.nextFloat());
            // A random start in one sine period, about 2π, keeps the pieces from swaying in step.
            phase[i] = random.nextFloat() * 6.28f;
            angle[i] = random.nextFloat() * 360f;
            color[i] = COLORS[random.nextInt(COLORS.length)];
        }

        void step(float seconds) {
            // Before layout the size is 0, and pieces placed then would all get x 0, so frames are
            // skipped until the view has a real size.
            if (getWidth() == 0 || getHeight() == 0) {
                return;
            }
            for (int i = 0; i < x.length; i++) {
                if (!placed) {
                    // the first pieces are spread above the top so they come in one by one
                    reset(i, -random.nextFloat() * getHeight());
                    continue;
                }
                y[i] += speed[i] * seconds;
                phase[i] += 3f * seconds;
                // Horizontal speed is sin(phase) times 4 sizes per second; phase grows 3 rad/s, so
                // one sway lasts about 2.1 s.
                x[i] += (float) Math.sin(phase[i]) * size * 4f * seconds;
                angle[i] += 180f * seconds;
                // A piece is recycled only once it is wholly below the bottom edge, and restarts
                // one size above the top so it enters from off-screen.
                if (y[i] > getHeight() + size) {
                    reset(i, -size);
                }
            }
            placed = true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Until the first placement the arrays are all zero, so drawing would stack every
            // piece at the corner.
            if (!placed) {
                return;
            }
            for (int i = 0; i < x.length; i++) {
                paint.setColor(color[i]);
                canvas.save();
                canvas.translate(x[i], y[i]);
                canvas.rotate(angle[i]);
                // A rectangle two sizes wide and one size tall, centred on the piece and turned by
                // its angle.
                canvas.drawRect(-size, -size / 2f, size, size / 2f, paint);
                canvas.restore();
            }
        }
    }
}
