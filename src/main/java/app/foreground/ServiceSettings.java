package app.foreground;

/**
 * The settings a connection to the logging service is made with; the defaults serve.
 */
public final class ServiceSettings {
}
