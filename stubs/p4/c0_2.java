// Stand-in for the attribution SDK's list of tasks buffered until the tracker starts.
package p4;

import java.util.ArrayList;
import java.util.List;

public final class c0_2 {
    public final List<Runnable> a = new ArrayList<>();
}
