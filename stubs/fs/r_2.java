// Stand-in for the Split SDK's SplitManager (Split is not served): the split definitions known.
package fs;

import java.util.Map;

public final class r_2 {
    /** The storage of split definitions. */
    public final Storage a;
    /** Whether the manager was destroyed. */
    public boolean b;

    r_2(Map<String, io.split.android.client.dtos.Split> splits) {
        this.a = () -> splits;
    }

    public interface Storage {
        Map<String, io.split.android.client.dtos.Split> getAll();
    }
}
