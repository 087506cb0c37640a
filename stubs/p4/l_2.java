// Stand-in for the attribution SDK's resume task: the tracker leaves the paused state.
package p4;

public final class l_2 implements Runnable {
    public final d_2 a;

    public l_2(d_2 tracker) {
        this.a = tracker;
    }

    @Override
    public void run() {
        a.f.c = false;
    }
}
