// Stand-in for Play services' Api (sign-in and location services are not rebuilt): a service a client can ask for.
package e7;

public class a_2 {
    /** A service's options. */
    public interface d_2 {
        /** No options. */
        final class c_2 implements d_2 {
        }
    }
}
