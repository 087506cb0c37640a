// Stands in for the priority job queue's Params under the name the app calls: its priority, group,
// persistence and network need, handed on as the real Params.
package y4;

import com.birbit.android.jobqueue.Params;

public class p_2 {
    public final int priority;
    /** The group whose jobs run one at a time. */
    public String b;
    /** Whether the job outlives the process. */
    public boolean c;
    public boolean requiresNetwork;

    public p_2(int priority) {
        this.priority = priority;
    }

    /** The job waits for the network. */
    public p_2 a() {
        requiresNetwork = true;
        return this;
    }

    public Params toParams() {
        Params params = new Params(priority).setRequiresNetwork(requiresNetwork).setPersistent(c);
        return b == null ? params : params.groupBy(b);
    }
}
