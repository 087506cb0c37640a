// Stands in for the priority job queue's JobQueue under the name the app calls: a store of queued jobs.
package y4;

import java.util.Set;

public interface JobStore {
    int count();

    boolean insertOrReplace(Job job);

    boolean insert(Job job);

    void remove(Job job);

    void cancel(Job job);

    Job findById(String id);

    Set<Job> findMatching(JobQuery query);

    Long nextDelay(JobQuery query);

    Job claimNext(JobQuery query);

    void substitute(Job job, Job existing);

    void clear();

    int countReady(JobQuery query);
}
