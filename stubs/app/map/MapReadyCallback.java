// Stand-in for Google Maps' OnMapReadyCallback under the name the add-place screen calls (the map renderer is not rebuilt).
package app.map;

public interface MapReadyCallback {
    void onMapReady(MapController mapController);
}
