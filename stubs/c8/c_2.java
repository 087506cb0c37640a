// Stand-in for Google Maps' OnMapReadyCallback (the map renderer is not rebuilt).
package c8;

public interface c_2 {
    void g(a_2 googleMap);
}
