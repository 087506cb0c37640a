/*
 * Copies bytes between streams: downloadToFile reads the URL given by its string argument in
 * 1024-byte chunks into a file and closes both streams, and copy moves everything to end of stream
 * in 4096-byte chunks, returns the byte count and leaves both streams open.
 */
package app.navigation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class StreamUtils {


    public static void downloadToFile(File file, String description) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            URL url = new URL(description);
            inputStream = new BufferedInputStream(url.openStream());
            outputStream = new FileOutputStream(file);

            byte data[] = new byte[1024];
            int count;
            // read returns -1 only at end of stream; writing just count bytes keeps a short final
            // chunk from writing stale buffer bytes.
            while ((count = inputStream.read(data, 0, 1024)) != -1) {
                outputStream.write(data, 0, count);
            }
        } finally {
            // Each stream is closed only if it was opened, so a bad URL or a failed connection
            // still reaches this block without a null call.
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Neither stream is flushed or closed here; the caller owns both.
     */
    public static long copy(InputStream from, OutputStream to) throws IOException {
        byte[] buf = new byte[0x1000]; // 4K
        long total = 0L;


        while (true) {
            int r = from.read(buf);
            if (r == -1) {
                break;
            }
            to.write(buf, 0, r);
            // The total is a long, so counts past the int range still add up correctly.
            total += r;
        }

        return total;
    }
}
