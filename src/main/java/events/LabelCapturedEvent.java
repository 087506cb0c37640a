package events;

/**
 * Posted when the camera has taken a label photo.
 */
public final class LabelCapturedEvent {
}
