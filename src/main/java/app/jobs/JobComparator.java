/*
 * Orders jobs for the store's sorted set: higher priority first, then earlier createdAt, then
 * lower insertionId. Jobs sharing a task id compare as 0.
 */
package app.jobs;

import java.util.Comparator;

import y4.Job;

public final class JobComparator implements Comparator {

  private static boolean similarForSort(Job job, Job other) {
    return job.task.id.equals(other.task.id);
  }

  @Override
  public final int compare(Object o, Object o1) {
    final Job job = (Job) o;
    final Job other = (Job) o1;

    // Returning 0 makes a TreeSet treat two jobs with the same task id as one element, so adding
    // the second has no effect.
    if (similarForSort(job, other)) {
      return 0;
    }

    boolean priorsLarger = job.priority > other.priority;
    boolean priorsSmaller = other.priority > job.priority;
    int c = priorsLarger ? -1 : priorsSmaller ? 1 : 0;
    if (c != 0) {
      return c;
    }

    boolean largerOrder = job.createdAt > other.createdAt;
    boolean smallerOrder = other.createdAt > job.createdAt;
    c = -(largerOrder ? -1 : smallerOrder ? 1 : 0);
    if (c != 0) {
      return c;
    }

    boolean largerJobId = job.insertionId > other.insertionId;
    boolean smallerJobId = other.insertionId > job.insertionId;

    c = largerJobId ? -1 : smallerJobId ? 1 : 0;
    return -c;
  }
}
