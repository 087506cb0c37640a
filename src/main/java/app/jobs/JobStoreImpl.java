/*
 * Keeps jobs in memory, each one held both in a TreeSet ordered by JobComparator and in a HashMap
 * keyed by job id. insert, remove and clear update both structures, so id lookups and ordered
 * scans see the same jobs. Queries walk the sorted set in comparator order and filter each job
 * through matches. claimNext removes the first matching job and stamps it with a higher run count
 * and the constructor's time.
 */
package app.jobs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

import y4.Job;
import y4.JobQuery;
import y4.JobStore;

public final class JobStoreImpl implements JobStore {

  /**
   * claimNext and the other scans visit jobs in this order.
   */
  public final TreeSet<Job> sortedJobs = new TreeSet<>(new JobComparator());
  public final HashMap<String, Job> jobsById = new HashMap<>(); // For retrieve constant time
  public final AtomicLong idCounter = new AtomicLong(0);
  /**
   * Fixed at construction, so every claimed job gets this same claimedAt.
   */
  public final long now;
  /**
   * Scratch list of group ids used only inside countReady, emptied before and after each count.
   */
  public final ArrayList<String> seenTags = new ArrayList<>();

  public JobStoreImpl(long now) {
    this.now = now;
  }

  public static boolean matches(Job job, JobQuery query, boolean includeFuture) {
    // The time check passes if query.delayLimit has reached delayUntil, or, with includeFuture,
    // for any delayUntil other than Long.MAX_VALUE. E.g. delayLimit 100, delayUntil 150, now 200
    // and deadline 180 still pass, through the deadline check below.
    boolean timeFrameOk = (query.delayLimit >= job.delayUntil) || (includeFuture &&
        job.delayUntil != Long.MAX_VALUE);
    // A job whose deadline has been reached is eligible even while still delayed.
    if (!timeFrameOk && query.now < job.deadline) {
      return false;
    }

    // A null triggerLimit puts no bound on triggerAt.
    if (query.triggerLimit != null && job.triggerAt > query.triggerLimit) {
      return false;
    }

    if (job.groupId != null && query.excludedGroups.contains(job.groupId)) {
      return false;
    }

    if (query.excludedIds.contains(job.id)) {
      return false;
    }

    // 0: no tag constraint, 2: any tag must match, otherwise all tags must match.
    if (query.tagConstraint != 0) {
      Set<String> jobTags = job.tags;
      // Under a tag constraint, a job without tags or a query without tags never matches.
      if (jobTags == null || query.tags.isEmpty()) {
        return false;
      }

      boolean hasTags;
      HashSet<String> queryTags = query.tags;
      if (query.tagConstraint == 2) {
        hasTags = false;
        for (String tag : queryTags) {
          if (jobTags.contains(tag)) {
            hasTags = true;
            break;
          }
        }
      } else {
        hasTags = true;
        for (String tag : queryTags) {
          if (!jobTags.contains(tag)) {
            hasTags = false;
            break;
          }
        }
      }

      return hasTags;
    }

    return true;
  }

  @Override
  public final int count() {
    return sortedJobs.size();
  }

  @Override
  public final boolean insertOrReplace(Job job) {
    // A job without an insertionId is treated as new and gets one. A job that has one replaces any
    // job stored under the same id and keeps its insertionId.
    if (job.insertionId == null) {
      return insert(job);
    } else {
      Job existing = jobsById.get(job.id);
      if (existing != null) {
        remove(existing);
      }
      jobsById.put(job.id, job);
      sortedJobs.add(job);
      return true;
    }
  }

  @Override
  public final boolean insert(Job job) {
    // Ids start at 1 and are assigned before the duplicate check, so a rejected job still carries
    // one.
    long id = idCounter.incrementAndGet();
    job.setInsertionId(id);

    Job dup = jobsById.get(job.id);
    if (dup != null) {
      throw new IllegalArgumentException("cannot add a job with the same id twice");
    } else {
      jobsById.put(job.id, job);
      sortedJobs.add(job);
      return true;
    }
  }

  @Override
  public final void remove(Job job) {
    jobsById.remove(job.id);
    sortedJobs.remove(job);
  }

  @Override
  public final void cancel(Job job) {
    remove(job);
  }

  @Override
  public final Job findById(String id) {
    return jobsById.get(id);
  }

  @Override
  public final Set<Job> findMatching(JobQuery query) {
    HashSet<Job> jobs = new HashSet<>();

    for (Job job : sortedJobs) {
      if (matches(job, query, false)) {
        jobs.add(job);
      }
    }
    return jobs;
  }

  @Override
  public final Long nextDelay(JobQuery query) {
    Long minDelay = null;

    for (Job job : sortedJobs) {
      if (matches(job, query, true)) {
        // currentlyRunning holds when triggerAt differs from Long.MIN_VALUE and the job also
        // matches with future jobs excluded.
        boolean currentlyRunning = job.triggerAt != Long.MIN_VALUE && matches(job, query, false);

        boolean pending = job.delayUntil != Long.MAX_VALUE;

        long currentDelay;
        // Picks the job's next time. When both flags agree it is the earlier of delayUntil and
        // triggerAt, e.g. 500 and 300 give 300; otherwise it is delayUntil if pending, else
        // triggerAt.
        if (pending == currentlyRunning) {
          currentDelay = Math.min(job.delayUntil, job.triggerAt);
        } else if (pending) {
          currentDelay = job.delayUntil;
        } else {
          currentDelay = job.triggerAt;
        }

        if (minDelay == null || currentDelay < minDelay) {
          minDelay = currentDelay;
        }
      }
    }

    // Null when no job matches even with future jobs included.
    return minDelay;
  }

  @Override
  public final Job claimNext(JobQuery query) {
    for (Job job : sortedJobs) {
      if (!matches(job, query, false)) {
        continue;
      }
      // The job is removed from both indexes before it is returned, so it cannot be claimed twice.
      remove(job);
      job.runCount += 1;
      job.claimedAt = now;
      return job;
    }
    return null;
  }

  @Override
  public final void substitute(Job job, Job existing) {
    remove(existing);
    // insert gives the new job a fresh insertionId and throws if its id is still stored under
    // another job.
    insert(job);
  }

  @Override
  public final void clear() {
    sortedJobs.clear();
    jobsById.clear();
  }

  @Override
  public final int countReady(JobQuery query) {
    int count = 0;

    seenTags.clear();

    // Jobs of the same group are counted once.
    for (Job job : sortedJobs) {
      // A group is recorded only after one of its jobs matches, so each group counts once. E.g.
      // three matching jobs in group g plus one matching job without a group give 2.
      if (job.groupId != null && seenTags.contains(job.groupId)) {
        continue;
      }

      if (!matches(job, query, false)) {
        continue;
      }

      ++count;
      if (job.groupId != null) {
        seenTags.add(job.groupId);
      }
    }

    seenTags.clear();
    return count;
  }
}
