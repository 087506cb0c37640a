// Stand-in for a particle library's shared defaults (the library is not served).
package v5;

public final class g_2 {
    /** The fade-out curve emitters share. */
    public static f_2 a;
}
