// Stand-in for a Play-services client's listener types (library internals under R8's names, which the app's merged code casts to and calls; no library API gives them): a_2 is told of a failed call, b_2 gets each event's message.
package za;

public final class j0_2 {
    public interface a_2 {
    }

    public interface b_2 {
        void onEvent(String message);
    }
}
