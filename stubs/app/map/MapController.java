// Stand-in for Google Maps' GoogleMap under the name the add-place screen calls: it hands on to the c8.a_2 stand-in, which draws no map.
package app.map;

import app.mapupdate.CameraUpdateWrapper;

public final class MapController {
    public final c8.a_2 delegate;

    public MapController(c8.a_2 delegate) {
        this.delegate = delegate;
    }

    public void enableMyLocation() {
        delegate.f();
    }

    public void moveCamera(CameraUpdateWrapper update) {
        delegate.e(update.update);
    }

    public void setListener(c8.a_2.c_2 listener) {
        delegate.tapListener = listener;
    }
}
