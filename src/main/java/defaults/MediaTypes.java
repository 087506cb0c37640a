package defaults;

import okhttp3.MediaType;

import uv.y_2;

/**
 * The content types the support service is sent.
 */
public final class MediaTypes {
    public static final y_2 JSON = new y_2(MediaType.get("application/json; charset=utf-8"));
}
