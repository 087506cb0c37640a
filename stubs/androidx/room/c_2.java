// Stand-in for Room's InvalidationTracker under its obfuscated name: its initialised flag and its observed-table tracker.
package androidx.room;

public class c_2 {
    /** Whether the tracker's triggers are set up. */
    public boolean f;

    /** The tables observed. */
    public b_2 h;

    /** Room's ObservedTableTracker: per table whether its trigger is on, and whether they must be synced. */
    public static class b_2 {
        public boolean[] b;
        public boolean d;
    }
}
