// Stands in for the support library's ExifInterface, which Picasso (built against it) reads a file's rotation with: androidx's own.
package android.support.media;

import java.io.IOException;

public class ExifInterface extends androidx.exifinterface.media.ExifInterface {
    public ExifInterface(String filename) throws IOException {
        super(filename);
    }
}
