// Stand-in for OkHttp's MediaType under its obfuscated name, wrapping okhttp3.MediaType.
package uv;

import okhttp3.MediaType;

public final class y_2 {
    public final MediaType real;

    public y_2(MediaType real) {
        this.real = real;
    }

    public static final class a_2 {
        /** Parses a media type such as "image/jpeg". */
        public static y_2 b(String mediaType) {
            return new y_2(MediaType.get(mediaType));
        }
    }
}
