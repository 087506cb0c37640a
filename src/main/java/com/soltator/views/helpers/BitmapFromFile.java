/*
 * Turns files, paths and URIs into Bitmaps with BitmapFactory, returning null for a null input or
 * a file that cannot be decoded. The path variant is the common step: the File-based scaled
 * variant passes an absolute path to it, and file-scheme or scheme-less URIs go through it too,
 * while other URIs are read as streams from the application's content resolver.
 */
package com.soltator.views.helpers;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures the app keeps in files, such as label photos.
 */
public final class BitmapFromFile {

    private BitmapFromFile() {
    }

    public static Bitmap getBitmapFromFile(File file) {
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Bitmap getBitmapFromPath(String path) {
        return getBitmapFromPath(path, 1);
    }

    /** Decodes at 1/sampleSize of the width and height, to spare memory. */
    public static Bitmap getBitmapFromPath(String path, int sampleSize) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Zero or negative sizes become 1, a full-size decode; BitmapFactory also rounds other
        // values down to a power of two.
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    /** Decodes at the largest power-of-two reduction that keeps at least the given size. */
    public static Bitmap getBitmapFromFileScaled(File file, int width, int height) {
        if (file == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sampleSize = 1;
        // Doubles while half the current result still covers both targets. Example: a 4000x3000
        // image for 1000x700 goes 1, 2, then 4 (1000x750); at 8 the width 500 falls short, so 4 is
        // used.
        while (bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return getBitmapFromPath(file.getAbsolutePath(), sampleSize);
    }

    public static Bitmap getBitmapFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return getBitmapFromPath(uri.getPath());
        }
        // try-with-resources closes the stream on every path; a URI that cannot be opened throws a
        // FileNotFoundException, an IOException subclass, and yields null.
        try (InputStream in = ActivityThread.currentApplication().getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
