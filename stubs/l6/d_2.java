// Stand-in for datatransport's scheduler task under its obfuscated name: e() runs the task and gives its result.
package l6;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class d_2 {
    public final Callable<Object> task;
    /** The transport contexts that have events waiting. */
    public final List<d6.q_2> contexts = new ArrayList<>();

    public d_2(Callable<Object> task) {
        this.task = task;
    }

    public Object e() {
        try {
            return task.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** loadActiveContexts: the contexts that have events waiting. */
    public Iterable<d6.q_2> X() {
        return contexts;
    }
}
