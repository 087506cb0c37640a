// Stand-in for the attribution SDK's track-event task: the event is kept in the tracker's record.
package p4;

public final class s_2 implements Runnable {
    public final d_2 a;
    public final b0_2 b;

    public s_2(d_2 tracker, b0_2 event) {
        this.a = tracker;
        this.b = event;
    }

    @Override
    public void run() {
        a.events.add(b);
    }
}
