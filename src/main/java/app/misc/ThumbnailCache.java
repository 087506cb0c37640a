/*
 * Keeps decoded thumbnail bitmaps in a string-keyed map, with keyOrder giving the order in which
 * trimming drops keys. A loader thread waits on a stack of load requests. For each request it
 * pops, it first clears or trims the map when the thresholds call for it and then calls
 * loadBitmap. The constructor decodes the placeholder bitmap and derives thumbnailPx from the
 * screen density.
 */
package app.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import soltator.web.app.R;

public final class ThumbnailCache {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * trimCache locks this map while it recycles and removes entries.
     */
    public HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * The loader clears the whole cache only when this value exceeds 100.
     */
    public int clearThreshold = 70;
    public Context context;
    /**
     * trimCache removes keys from index 0 upward, so the keys at the front are the first to go.
     */
    public ArrayList<String> keyOrder = new ArrayList<>();
    public Bitmap placeholderBitmap = null;
    /**
     * The constructor decodes this resource into placeholderBitmap and then switches the field to
     * the transparent drawable.
     */
    public int placeholderResId = R.drawable.thumbnail_placeholder;
    public RequestQueue queue = new RequestQueue();
    public float thumbnailPx;
    /**
     * Once the map holds more than this many bitmaps, the loader trims ten keys from the front of
     * keyOrder.
     */
    public int trimThreshold = 20;

    public final class LoadRequest {
    }

    public final class CacheLoaderThread extends Thread {
        @Override
        public final void run() {
            try {
                do {
                    // The size check and the wait hold the queue's lock, as Object.wait requires.
                    // Because an if is used rather than a loop, the size is checked again after
                    // waking.
                    synchronized (ThumbnailCache.this.queue.requests) {
                        if (ThumbnailCache.this.queue.requests.size() == 0) {
                            ThumbnailCache.this.queue.requests.wait();
                        }
                    }
                    // After a wakeup with nothing queued, the loop only checks for interruption
                    // and goes back to waiting.
                    if (ThumbnailCache.this.queue.requests.size() != 0) {
                        LoadRequest request;
                        synchronized (ThumbnailCache.this.queue.requests) {
                            request = (LoadRequest) ThumbnailCache.this.queue.requests.pop();
                        }
                        if (ThumbnailCache.this.clearThreshold > 100) {
                            ThumbnailCache.this.clearCache();
                        }
                        if (ThumbnailCache.this.bitmapCache.size() > ThumbnailCache.this.trimThreshold) {
                            ThumbnailCache.trimCache(ThumbnailCache.this);
                        }
                        // Loading a request always ends in a NullPointerException.
                        ThumbnailCache.loadBitmap(ThumbnailCache.this);
                        throw new NullPointerException();
                    }
                } while (!Thread.interrupted());
            } catch (InterruptedException e) {
                Log.e("q1", "InterruptedException: " + e);
            }
        }
    }

    public final class RequestQueue {
        /**
         * Last in, first out: the loader pops the most recently pushed request first.
         */
        public Stack<LoadRequest> requests = new Stack<>();
    }

    public static void trimCache(ThumbnailCache thumbnailCache) {
        if (thumbnailCache.bitmapCache != null) {
            synchronized (thumbnailCache.bitmapCache) {
                // Trimming runs only when keyOrder holds more than trimThreshold keys. With the
                // default of 20 that means at least 21 keys, so indexes 0 to 9 exist.
                if (!(thumbnailCache.keyOrder == null || thumbnailCache.keyOrder.size() <= thumbnailCache.trimThreshold)) {
                    // Keys are collected first and removed from keyOrder afterwards, so the
                    // indexes read inside the loop do not shift.
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < 10; i++) {
                        Object obj = (String) thumbnailCache.keyOrder.get(i);
                        arrayList.add(obj);
                        // Each bitmap is recycled before its entry is removed, which frees its
                        // pixel memory. Keys with no bitmap are still dropped from keyOrder.
                        if (((Bitmap) thumbnailCache.bitmapCache.get(obj)) != null) {
                            ((Bitmap) thumbnailCache.bitmapCache.get(obj)).recycle();
                            thumbnailCache.bitmapCache.remove(obj);
                        }
                    }
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        thumbnailCache.keyOrder.remove((String) it.next());
                    }
                }
            }
        }
    }

    public static Bitmap loadBitmap(ThumbnailCache thumbnailCache) {
        throw new NullPointerException();
    }

    public final void clearCache() {
        // Every cached bitmap is recycled, so none may still be drawn afterwards; keyOrder is not
        // cleared here.
        for (Map.Entry value : this.bitmapCache.entrySet()) {
            ((Bitmap) value.getValue()).recycle();
        }
        this.bitmapCache.clear();
    }

    public ThumbnailCache(Context context) {
        // The loader thread is created with priority 4, one below Thread.NORM_PRIORITY.
        Thread thread = new CacheLoaderThread();
        this.context = context;
        thread.setPriority(4);
        this.placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), this.placeholderResId);
        // thumbnailPx is computed both before and after placeholderResId changes. The result
        // depends only on the display metrics, so both calls give the same value.
        updateDensityScale();
        this.placeholderResId = R.drawable.transparent;
        updateDensityScale();
    }

    public final void updateDensityScale() {
        float f;
        // ldpi 120, mdpi 160 and hdpi 240 screens use 5 dp, xhdpi 320 and xxhdpi 480 screens use 2
        // dp, and any other density gives 0.
        int i = this.context.getResources().getDisplayMetrics().densityDpi;
        switch (i) {
            case 120:
                f = ViewUtils.dipToPixel(this.context, 5.0f);
                break;
            case 160:
                f = ViewUtils.dipToPixel(this.context, 5.0f);
                break;
            case 240:
                f = ViewUtils.dipToPixel(this.context, 5.0f);
                break;
            case 320:
                f = ViewUtils.dipToPixel(this.context, 2.0f);
                break;
            case 480:
                f = ViewUtils.dipToPixel(this.context, 2.0f);
                break;
            default:
                f = 0.0f;
                break;
        }
        // The dp-to-pixel result is multiplied by density again. For example, on a 320 dpi screen
        // with density 2, if dipToPixel turns 2 dp into 4 px, thumbnailPx is 8.
        this.thumbnailPx = this.context.getResources().getDisplayMetrics().density * f;
    }
}
