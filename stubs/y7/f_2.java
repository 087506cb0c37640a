// Stand-in for Play services' LocationListener (the location service is not rebuilt).
package y7;

public interface f_2 extends location.LocationListener {
}
