// Stands in for the Confetti library's Utils under its R8 name: the fade-out curve that emitters share.
package v5;

public final class g_2 {
    /** The fade-out curve emitters share. */
    public static f_2 a;
}
