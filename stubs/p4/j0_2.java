// Stand-in for the attribution SDK's tracker holder: the running instance, and the tasks buffered before it starts.
package p4;

public final class j0_2 {
    public d_2 a;
    public final c0_2 b = new c0_2();

    /** True once the tracker runs; the action is only named for the log. */
    public boolean a(String action) {
        return a != null;
    }
}
