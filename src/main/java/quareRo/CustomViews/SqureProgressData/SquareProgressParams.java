package quareRo.CustomViews.SqureProgressData;

/**
 * Look of a SquareProgressBar: stroke width in px, corner radius in px and the stroke colour.
 */
public class SquareProgressParams {
    private final float strokeWidth;
    private final float cornerRadius;
    private final int colorInt;

    public SquareProgressParams(int strokeWidth, float cornerRadius, int colorInt) {
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
        this.colorInt = colorInt;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public int getColorInt() {
        return colorInt;
    }
}
