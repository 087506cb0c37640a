package app.checkout.state;

/**
 * Posted when a review was deleted or replaced.
 */
public class ReviewDeletedEvent {
}
