// Stand-in for Google Maps' BitmapDescriptor (the icon of a map marker; the map renderer is not rebuilt).
package zc;

public final class b_2 {
    public final android.graphics.Bitmap bitmap;

    public b_2(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
