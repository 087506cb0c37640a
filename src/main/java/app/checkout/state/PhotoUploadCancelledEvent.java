package app.checkout.state;

/**
 * Posted when a profile photo upload stopped.
 */
public class PhotoUploadCancelledEvent {
}
