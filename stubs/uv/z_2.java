// Stand-in for OkHttp's MultipartBody under its obfuscated name: its Part, wrapping okhttp3's.
package uv;

import okhttp3.MultipartBody;

public final class z_2 {
    public static final class c_2 {
        public final MultipartBody.Part real;

        public c_2(MultipartBody.Part real) {
            this.real = real;
        }

        public static final class a_2 {
            /** A form-data part holding a file. */
            public static c_2 b(String name, String fileName, f0_2 body) {
                return new c_2(MultipartBody.Part.createFormData(name, fileName, body.real));
            }
        }
    }
}
