package app.imaging;

/** How an image is rounded: the corner radius and border width in dp, and the border colour. */
public final class ImageTransformationOptions {
    public float cornerRadius;
    public float borderWidth;
    public int color;
    /** Cut to an oval, its border drawn round it, instead of rounding the corners. */
    public boolean oval;

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
