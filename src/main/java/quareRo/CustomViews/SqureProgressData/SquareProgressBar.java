package quareRo.CustomViews.SqureProgressData;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welneto.callbreakplus.R;

/**
 * An image with a stroke along its (rounded) square border. The stroke starts at the top centre
 * and runs clockwise over progress percent of the border.
 */
public class SquareProgressBar extends RelativeLayout {
    private final ImageView imageView;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;
    private boolean roundedCorners;
    private float cornerRadius;

    /**
     * The look is left to the setters below: SquareProgressViewController applies the params (or
     * its defaults) through them.
     */
    public SquareProgressBar(Context context, SquareProgressParams params) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.progressbarview, this, true);
        imageView = findViewById(R.id.imageView1);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setImage(int drawableRes) {
        imageView.setImageResource(drawableRes);
    }

    /**
     * Stroke width in px. The image is inset by the same amount so the stroke does not cover it.
     */
    public void setWidth(int width) {
        strokePaint.setStrokeWidth(width);
        imageView.setPadding(width, width, width, width);
        invalidate();
    }

    /**
     * Colour as text, for example "#FFFFDF0C".
     */
    public void setColor(String color) {
        setColor(Color.parseColor(color));
    }

    public void setColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setRoundedCorners(boolean roundedCorners, float radius) {
        this.roundedCorners = roundedCorners;
        this.cornerRadius = radius;
        invalidate();
    }

    /**
     * Percent of the border to draw, 0 to 100. PathMeasure pins values past 100 to the whole border.
     */
    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (progress <= 0)
            return;
        float half = strokePaint.getStrokeWidth() / 2f;
        RectF r = new RectF(half, half, getWidth() - half, getHeight() - half);
        float c = roundedCorners ? Math.min(cornerRadius, Math.min(r.width(), r.height()) / 2f) : 0;
        Path border = new Path();
        border.moveTo(r.centerX(), r.top);
        border.lineTo(r.right - c, r.top);
        border.arcTo(new RectF(r.right - 2 * c, r.top, r.right, r.top + 2 * c), -90, 90);
        border.lineTo(r.right, r.bottom - c);
        border.arcTo(new RectF(r.right - 2 * c, r.bottom - 2 * c, r.right, r.bottom), 0, 90);
        border.lineTo(r.left + c, r.bottom);
        border.arcTo(new RectF(r.left, r.bottom - 2 * c, r.left + 2 * c, r.bottom), 90, 90);
        border.lineTo(r.left, r.top + c);
        border.arcTo(new RectF(r.left, r.top, r.left + 2 * c, r.top + 2 * c), 180, 90);
        border.close();
        PathMeasure measure = new PathMeasure(border, false);
        Path done = new Path();
        measure.getSegment(0, (float) (measure.getLength() * progress / 100), done, true);
        canvas.drawPath(done, strokePaint);
    }
}
