// Stands in for datatransport's Encoding under its obfuscated name, handing on to the real one (com.google.android.datatransport.Encoding).
package a6;

import com.google.android.datatransport.Encoding;

public final class b_2 {
    public final Encoding encoding;

    public b_2(String name) {
        this.encoding = Encoding.of(name);
    }
}
