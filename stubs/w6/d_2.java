// Stand-in for Play services' credentials options (sign-in services are not rebuilt).
package w6;

public final class d_2 {
    /** The default options. */
    public static final u6.a_2.a_3 q = new u6.a_2.a_3(null);
}
