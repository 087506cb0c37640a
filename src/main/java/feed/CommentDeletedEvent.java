package feed;

/**
 * Posted when the backend answered a comment deletion, so that the comment list reloads.
 */
public final class CommentDeletedEvent {
}
