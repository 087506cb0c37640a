package app.foreground;

/**
 * The settings a battery monitor is built with; the defaults serve.
 */
public final class ActivityConstants {
}
