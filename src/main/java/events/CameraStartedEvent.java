package events;

/**
 * Posted when the camera's preview has started.
 */
public final class CameraStartedEvent {
}
