// Stand-in for Google Maps' CameraUpdate wrapper under the name the add-place screen calls: it holds the c8.b_2 update.
package app.mapupdate;

public final class CameraUpdateWrapper {
    public final c8.b_2 update;

    public CameraUpdateWrapper(c8.b_2 update) {
        this.update = update;
    }
}
