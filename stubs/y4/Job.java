// Stands in for the priority job queue's JobHolder under the name the app calls: one queued job of the library with its place and timing in a queue.
package y4;

import java.util.Set;

public class Job {
    public final String id;
    public final int priority;
    public final String groupId;
    public final long createdAt;
    public long delayUntil;
    public long deadline;
    public long triggerAt = Long.MIN_VALUE;
    public Long insertionId;
    public int runCount;
    public long claimedAt;
    public final Set<String> tags;
    public final Task task;

    public Job(String id, int priority, String groupId, long createdAt, long delayUntil, long deadline, Set<String> tags,
               com.birbit.android.jobqueue.Job job) {
        this.id = id;
        this.priority = priority;
        this.groupId = groupId;
        this.createdAt = createdAt;
        this.delayUntil = delayUntil;
        this.deadline = deadline;
        this.tags = tags;
        this.task = new Task(id, job);
    }

    public void setInsertionId(long insertionId) {
        this.insertionId = insertionId;
    }

    /** The library's job that the holder runs. */
    public static final class Task {
        public final String id;
        public final com.birbit.android.jobqueue.Job job;

        public Task(String id, com.birbit.android.jobqueue.Job job) {
            this.id = id;
            this.job = job;
        }
    }
}
