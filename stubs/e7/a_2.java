// Stand-in for Play services' Api (sign-in and location services are not rebuilt): a service a client can ask for.
package e7;

public class a_2 {
}
