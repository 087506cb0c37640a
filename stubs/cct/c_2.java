// Stand-in for datatransport's CctTransportBackend under its obfuscated name: its encoder, read timeout, request and response (transport-backend-cct is served, but the app carries the backend's upload as its own code under R8's names, which reads these private fields and package-private classes).
package cct;

import java.io.IOException;
import java.io.Writer;
import java.net.URL;

public final class c_2 {
    /** Writes a request's batch as JSON. */
    public interface Encoder {
        void b(Object batch, Writer writer) throws IOException;
    }

    public final Encoder a;
    /** The read timeout in milliseconds. */
    public final int g;

    public c_2(Encoder encoder, int readTimeout) {
        this.a = encoder;
        this.g = readTimeout;
    }

    /** One upload: where it goes, what it carries and the API key, if any. */
    public static final class a_2 {
        public final URL a;
        public final Object b;
        public final String c;

        public a_2(URL url, Object batch, String apiKey) {
            this.a = url;
            this.b = batch;
            this.c = apiKey;
        }
    }

    /** An upload's answer: its status, where it was redirected and how long to wait. */
    public static final class b_2 {
        public final int a;
        public final URL b;
        public final long c;

        public b_2(int status, URL redirect, long nextRequestWaitMillis) {
            this.a = status;
            this.b = redirect;
            this.c = nextRequestWaitMillis;
        }
    }
}
