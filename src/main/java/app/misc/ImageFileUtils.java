/*
 * Manages image files for the camera flow. It names JPEG files in a Wines/Large folder under the
 * app cache, decodes content URIs at a reduced sample size, and writes bitmaps as JPEG at quality
 * 85. It also copies finished files into a Soltator folder under external media and registers them
 * with MediaStore and the media scanner. createCameraFile builds every cache path through
 * getCacheDirPath, and saveToCameraFile chains createCameraFile, a blocking Picasso load and
 * compressToFile.
 */
package app.misc;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.soltator.CoreApplication;

import ha.f_2;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utilities for external storage access
 */
public final class ImageFileUtils {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Names the file after the current millisecond and creates the directory if needed; only the
     * path is returned, the file itself is not created here.
     */
    public static File createCameraFile() {
        long time = System.currentTimeMillis();
        File directory = new File(getCacheDirPath());
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return new File(getCacheDirPath(), "camera_" + time + ".jpg");
    }


    /** A new file in the camera cache, as createCameraFile gives it. */
    public static File createImageFile() {
        return createCameraFile();
    }

    /** Writes the bitmap to the file, as compressToFile does. */
    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        compressToFile(bitmap, file);
    }

    /**
     * NO_STORE keeps the loaded result out of Picasso's memory cache, and fetch(null) loads it
     * with no callback and no target.
     */
    public static void evictUriImage(Uri path) {
        RequestCreator request = Picasso.get().load(path);
        request.memoryPolicy(MemoryPolicy.NO_STORE);
        request.fetch(null);
    }

    public static void evictPathImage(String path) {
        RequestCreator request = Picasso.get().load(path);
        request.memoryPolicy(MemoryPolicy.NO_STORE);
        request.fetch(null);
    }

    /**
     * CoreApplication.instance must already be set; the cache directory's toString is joined with
     * a path that ends in a slash.
     */
    public static String getCacheDirPath() {
        return CoreApplication.instance.getCacheDir() + "/Wines/Large/";
    }

    public static Bitmap decodeSampledBitmap(ContentResolver r, Uri uri) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight and allocates no pixels; the stream it
        // consumes cannot be reused, so a second one is opened for the real decode.
        options.inJustDecodeBounds = true;

        InputStream boundsStream = r.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } finally {
            closeQuietly(boundsStream);
        }

        // Calculate inSampleSize
        int requiredHeight = 640;
        int requiredWidth = 480;
        int sampleSize = 1;
        if (options.outHeight > requiredHeight || options.outWidth > requiredWidth) {
            // Doubles the sample size while both reduced sides still exceed 480 by 640, e.g. a
            // 3000 by 4000 image stops at 8, giving 375 by 500.
            while ((options.outHeight / sampleSize) > requiredHeight && (options.outWidth / sampleSize) > requiredWidth) {
                sampleSize *= 2;
            }
        }

        f_2.a().b("inSampleSize: " + sampleSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // BitmapFactory uses inSampleSize as a power of two, which the doubling always yields.
        options.inSampleSize = sampleSize;

        InputStream pixelStream = r.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(pixelStream, null, options);
        } catch (OutOfMemoryError e) {
            f_2.a().c(e);
        } finally {
            closeQuietly(pixelStream);
        }

        return null;
    }

    private static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignore) {
        }
    }

    public static File saveToCameraFile(Uri uri) throws IOException {
        File file = createCameraFile();
        RequestCreator request = Picasso.get().load(uri);
        // RequestCreator.get() loads synchronously and throws when called on the main thread, so
        // this method must run off it.
        Bitmap bitmap = request.get();

        compressToFile(bitmap, file);
        return file;
    }

    public static void compressToFile(Bitmap bitmap, File result) throws IOException {
        FileOutputStream fOut = null;
        try {
            // The output stream is closed even when compress throws, and a failed close is
            // ignored.
            fOut = new FileOutputStream(result);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Copies into a "Soltator" folder under the first external media directory. Returns without
     * copying when there is none.
     */
    public static void copyToGallery(File source, Context context, String fileName) throws IOException {
        File[] files = context.getExternalMediaDirs();
        if (files.length == 0) {
            Log.w("j1", "No external storage available...");
            return;
        }

        InputStream inputStream = new FileInputStream(source);
        File dir = new File(files[0], "Soltator");
        dir.mkdirs();
        File outFile = new File(dir, fileName);
        OutputStream outputStream;
        try {
            outputStream = new FileOutputStream(outFile);
        } catch (IOException e) {
            // Closes the already open input before rethrowing, so it does not stay open.
            inputStream.close();
            throw e;
        }
        // Read and write errors propagate to the caller, and the output is then not registered
        // with MediaStore.
        try {
            int bytesRead;
            byte[] buffer = new byte[8192];
            while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        } finally {
            inputStream.close();
            outputStream.close();
        }

        ContentValues values = new ContentValues();
        long dateTaken = System.currentTimeMillis();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Soltator");
        values.put(MediaStore.Images.Media.DATE_ADDED, dateTaken);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateTaken);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        // The lowercased parent path and folder name feed the bucket fields and the scan listener.
        File parent = outFile.getParentFile();
        String path = parent.toString().toLowerCase();
        String name = parent.getName().toLowerCase();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // BUCKET_ID is the String hashCode of that lowercased path; these four columns are
            // added only on Android Q and later.
            values.put(MediaStore.Images.Media.BUCKET_ID, path.hashCode());
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
            values.put(MediaStore.Images.Media.ORIENTATION, 1);
        }

        // The raw "_size" and "_data" columns hold the file length and its absolute path.
        values.put("_size", outFile.length());
        values.put("_data", outFile.getAbsolutePath());

        ContentResolver resolver = CoreApplication.instance.getContentResolver();
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // After the MediaStore insert, the file path also goes to the media scanner with a
        // MediaScanCompletionListener built from the lowercased parent path.
        MediaScannerConnection.scanFile(context, new String[]{outFile.getPath()}, new String[]{"image/jpeg"}, new MediaScanCompletionListener(path));
    }
}
