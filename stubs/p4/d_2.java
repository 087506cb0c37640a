// Stand-in for the attribution SDK's running tracker: records what the app hands it, sends nothing.
package p4;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    /** Runs the tracker's tasks in order, on the caller's thread. */
    public static final class Queue {
        public void b(Runnable task) {
            task.run();
        }
    }

    /** Whether the tracker is paused (the app is in the background). */
    public static final class State {
        public boolean c = true;
    }

    public final Queue a = new Queue();
    public final State f = new State();
    public final a0_2 config;
    public final List<b0_2> events = new ArrayList<>();
    public final List<String> deepLinks = new ArrayList<>();

    public d_2(a0_2 config) {
        this.config = config;
        if (config.f != null) {
            for (Runnable task : config.f.a) {
                task.run();
            }
            config.f.a.clear();
        }
    }
}
