// Stand-in for a session parameter task that the attribution SDK buffers until it starts; it carries no value.
package p4;

public final class e0_2 implements Runnable {
    @Override
    public void run() {
    }
}
