// Stand-in for OkHttp's ResponseBody under its obfuscated name, wrapping okhttp3.ResponseBody.
package uv;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class h0_2 {
    public final ResponseBody real;

    public h0_2(ResponseBody real) {
        this.real = real;
    }

    /** A body holding the given text. */
    public static h0_2 q(y_2 contentType, String content) {
        return new h0_2(ResponseBody.create(content, contentType == null ? null : contentType.real));
    }

    /** The content type, or null. */
    public y_2 i() {
        return real.contentType() == null ? null : new y_2(real.contentType());
    }

    /** Reads the whole body as text. */
    public String v() throws IOException {
        return real.string();
    }

    /** The same as v(), under OkHttp's own name. */
    public String string() throws IOException {
        return v();
    }
}
