// Stand-in for the attribution SDK's pause task: the tracker goes back to the paused state.
package p4;

public final class q_2 implements Runnable {
    public final d_2 a;

    public q_2(d_2 tracker) {
        this.a = tracker;
    }

    @Override
    public void run() {
        a.f.c = true;
    }
}
