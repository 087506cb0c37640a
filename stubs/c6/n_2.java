// Stands in for datatransport's LogResponse reader under its obfuscated name, handing on to the real one (com.google.android.datatransport.cct.internal.LogResponse).
package c6;

import com.google.android.datatransport.cct.internal.LogResponse;

import java.io.IOException;
import java.io.Reader;

public final class n_2 {
    private n_2() {
    }

    /** LogResponse.fromJson: reads the upload answer's JSON. */
    public static Object a(Reader reader) throws IOException {
        return new h_2(LogResponse.fromJson(reader).getNextRequestWaitMillis());
    }
}
