// Stand-in for Play services' FusedLocationProviderApi (the location service is not rebuilt).
package y7;

public final class b_2 extends location.FusedLocationApi {
}
