// Stand-in for ML Kit's InputImage (ML Kit's text recognition is served, as com.google.mlkit:text-recognition 16.0.1 with its model, but its OCR engine is a native library built for Android only, needing liblog, libandroid and libEGL, so it can't load in this host's JVM): the bitmap to read.
package bd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class a_2 {
    public final Bitmap bitmap;

    public a_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image of a file or content URI. */
    public static a_2 a(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return new a_2(bitmap);
        }
    }
}
