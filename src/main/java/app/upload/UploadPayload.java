package app.upload;

/**
 * The data an image upload goes with.
 */
public final class UploadPayload {
}
