package app.misc;

/**
 * The tracker the application hands the user's profile figures to when it starts.
 */
public interface StatsTracker extends EventTracker {
}
