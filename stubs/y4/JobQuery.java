// Stands in for the priority job queue's Constraint under the name the app calls: which queued jobs a query takes.
package y4;

import java.util.HashSet;
import java.util.Set;

public class JobQuery {
    public long now;
    /** Jobs delayed until later than this are not ready. */
    public long delayLimit;
    public Long triggerLimit;
    public final Set<String> excludedGroups = new HashSet<>();
    public final Set<String> excludedIds = new HashSet<>();
    /** 0: tags do not matter, 2: any tag matches, else all tags must match. */
    public int tagConstraint;
    public final HashSet<String> tags = new HashSet<>();
}
