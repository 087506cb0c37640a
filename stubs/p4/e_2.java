// Stand-in for the attribution SDK task that adds the session parameters buffered for it; the app buffers none.
package p4;

public final class e_2 implements Runnable {
    public final d_2 a;

    public e_2(d_2 tracker) {
        this.a = tracker;
    }

    @Override
    public void run() {
    }
}
