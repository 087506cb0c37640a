// Stand-in for OkHttp's RequestBody under its obfuscated name, wrapping okhttp3.RequestBody.
package uv;

import java.io.File;
import java.io.IOException;

import okhttp3.RequestBody;

public class f0_2 {
    public final RequestBody real;

    public f0_2(RequestBody real) {
        this.real = real;
    }

    /** A body with the content of a file. */
    public static f0_2 c(File file, y_2 contentType) {
        return new f0_2(RequestBody.create(file, contentType == null ? null : contentType.real));
    }

    /** A body holding the given text. */
    public static f0_2 e(y_2 contentType, String content) {
        return new f0_2(RequestBody.create(content, contentType == null ? null : contentType.real));
    }

    /** Writes the body to the buffer. */
    public void f(jw.f_2 sink) throws IOException {
        real.writeTo(sink.real);
    }
}
