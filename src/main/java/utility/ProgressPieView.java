/*
 * Draws a pie timer: a full background disc, then a wedge covering mProgress/mMax of the circle
 * from mStartAngle, then an optional ring outline, all inset by half the stroke width. The look
 * comes from XML attributes read once in the constructor. The setters change progress, progress
 * colour, direction and the ring at run time, and each one asks for a redraw.
 */
package utility;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.welneto.callbreakplus.R;

/**
 * Pie that fills progress/max of a circle, used as the multiplayer turn timer. The pie only draws;
 * TurnTimer drives the listener.
 */
public class ProgressPieView extends View {

    public interface OnProgressListener {
        void onProgressChanged(int progress, int max);

        void onProgressCompleted();
    }

    private int mMax = 100;
    private int mProgress = 0;
    /** Degrees where the pie starts; -90 is twelve o'clock. */
    private int mStartAngle = -90;
    /** Draws the part not yet reached instead of the part reached. */
    private boolean mInverted;
    private boolean mCounterclockwise;
    private boolean mShowStroke = true;
    /**
     * Kept in its own field because onDraw insets the oval by half of it, as well as being the
     * ring paint's width.
     */
    private float mStrokeWidth;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mInnerRectF = new RectF();

    public ProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressPieView);
        mMax = a.getInteger(R.styleable.ProgressPieView_ppvMax, mMax);
        mProgress = a.getInteger(R.styleable.ProgressPieView_ppvProgress, mProgress);
        mStartAngle = a.getInt(R.styleable.ProgressPieView_ppvStartAngle, mStartAngle);
        mInverted = a.getBoolean(R.styleable.ProgressPieView_ppvInverted, false);
        mCounterclockwise = a.getBoolean(R.styleable.ProgressPieView_ppvCounterclockwise, false);
        mShowStroke = a.getBoolean(R.styleable.ProgressPieView_ppvShowStroke, true);
        // The default is 3 dp turned into px: on a screen with density 2 it is 6 px.
        mStrokeWidth = a.getDimension(R.styleable.ProgressPieView_ppvStrokeWidth, 3 * res.getDisplayMetrics().density);
        mBackgroundPaint.setColor(a.getColor(R.styleable.ProgressPieView_ppvBackgroundColor, res.getColor(R.color.default_background_color)));
        mProgressPaint.setColor(a.getColor(R.styleable.ProgressPieView_ppvProgressColor, res.getColor(R.color.default_progress_color)));
        mStrokePaint.setColor(a.getColor(R.styleable.ProgressPieView_ppvStrokeColor, res.getColor(R.color.default_stroke_color)));
        // All attributes are read before this, since the TypedArray must not be used after it is
        // recycled.
        a.recycle();
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mStrokeWidth / 2f;
        // The ring is stroked centred on the oval's edge, so insetting by half the width keeps all
        // of it inside the view. With a 6 px stroke the oval starts 3 px in.
        mInnerRectF.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mInnerRectF, 0, 360, true, mBackgroundPaint);
        // Worked example: progress 25 of max 100 gives 90 degrees, a clockwise quarter from twelve
        // o'clock.
        float sweepAngle = 360f * mProgress / mMax;
        if (mInverted)
            sweepAngle = sweepAngle - 360;
        if (mCounterclockwise)
            sweepAngle = -sweepAngle;
        canvas.drawArc(mInnerRectF, mStartAngle, sweepAngle, true, mProgressPaint);
        // The ring is drawn last so it sits on top of both discs.
        if (mShowStroke)
            canvas.drawOval(mInnerRectF, mStrokePaint);
    }

    public void setProgress(int progress) {
        // The value is not limited to 0..mMax here; onDraw uses it as given.
        mProgress = progress;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    public void setCounterclockwise(boolean counterclockwise) {
        mCounterclockwise = counterclockwise;
        invalidate();
    }

    public void setShowStroke(boolean showStroke) {
        mShowStroke = showStroke;
        invalidate();
    }
}
