package app.misc;

/**
 * The experiment tracker, which the application hands the user's profile figures to when it starts.
 */
public interface StatsTracker extends EventTracker {
}
