package app.checkout.state;

/**
 * Posted when a story in the activity feed changed.
 */
public class StoryUpdatedEvent {
}
