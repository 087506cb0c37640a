// Stand-in for a Play-services client's listener types (not served): a_2 is told of a failed call, b_2 gets each event's message.
package za;

public final class j0_2 {
    public interface a_2 {
    }

    public interface b_2 {
        void onEvent(String message);
    }
}
