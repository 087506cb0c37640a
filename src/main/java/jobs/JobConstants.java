package jobs;

/**
 * Names shared by the app's background jobs.
 */
public final class JobConstants {
    /** The id under which the jobs log the refresh events they cause. */
    public static final int eventId = 1;
}
