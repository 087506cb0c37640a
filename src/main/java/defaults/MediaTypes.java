package defaults;

import okhttp3.MediaType;

/**
 * The content types the support service is sent.
 */
public final class MediaTypes {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
}
