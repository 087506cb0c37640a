// Stand-in for OkHttp's byte-array RequestBody under its obfuscated name, wrapping okhttp3.RequestBody.
package uv;

import okhttp3.RequestBody;

public final class f0_2$a_2$a extends f0_2 {
    /** A body of count bytes of content from offset, of the given type (or none). */
    public f0_2$a_2$a(byte[] content, y_2 contentType, int offset, int count) {
        super(RequestBody.create(content, contentType == null ? null : contentType.real, offset, count));
    }
}
