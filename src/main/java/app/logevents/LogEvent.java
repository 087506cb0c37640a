package app.logevents;

/**
 * An event sent to the chat logging service.
 */
public interface LogEvent {
}
