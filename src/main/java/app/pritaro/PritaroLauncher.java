/*
 * Runs on the container's thread once posted by launchPritaro, and does nothing if the activity is
 * finishing. It captures the container's drawing cache and crops the status bar height off the
 * top. The crop goes into the static PritaroActivity.backgroundBitmap, where the started screen
 * can read it. PritaroActivity is then started for a result with the index-aligned adventure and
 * challenge lists, the fab flag and, when present, the pritaro types.
 */
package app.pritaro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.wine_adventure.activities.PritaroActivity;

import java.util.ArrayList;

/**
 * Captures the container without the status bar, then starts the adventure pritaro with
 * index-aligned adventure and challenge lists.
 */
public final class PritaroLauncher implements Runnable {
    public final Activity activity;
    public final ViewGroup container;
    public final ArrayList userAdventures;
    public final ArrayList challenges;
    public final boolean showFab;
    public final ArrayList pritaroTypes;

    public PritaroLauncher(Activity activity, ViewGroup container, ArrayList userAdventures, ArrayList challenges, boolean showFab, ArrayList pritaroTypes) {
        this.activity = activity;
        this.container = container;
        this.userAdventures = userAdventures;
        this.challenges = challenges;
        this.showFab = showFab;
        this.pritaroTypes = pritaroTypes;
    }

    @Override
    public final void run() {
        final Activity activity = this.activity;
        final View view = container;
        final ArrayList userAdventures = this.userAdventures;
        final ArrayList challenges = this.challenges;
        final boolean z = showFab;
        final ArrayList pritaroTypes = this.pritaroTypes;
        if (!activity.isFinishing()) {
            view.setDrawingCacheEnabled(true);
            // The old cache is destroyed before reading, so getDrawingCache returns a fresh
            // capture of the current content.
            view.destroyDrawingCache();
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            int statusBarHeight = 0;
            final Bitmap bitmap = view.getDrawingCache();
            final Resources resources0 = view.getResources();
            // If the platform has no status_bar_height resource, the height stays 0 and the full
            // capture is used. Example: a 1920-pixel-tall capture with a 63-pixel bar is cut from
            // y=63 with height 1857.
            final int resourceId0 = resources0.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId0 > 0) {
                statusBarHeight = resources0.getDimensionPixelSize(resourceId0);
            }
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            int heightDiff = 0;
            final Resources resources1 = view.getResources();
            final int resourceId1 = resources1.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId1 > 0) {
                heightDiff = resources1.getDimensionPixelSize(resourceId1);
            }
            // Cut the status bar off the top of the captured screen
            PritaroActivity.backgroundBitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - heightDiff);
            // Caching is switched off only after the cropped bitmap has been created from the
            // cache.
            view.setDrawingCacheEnabled(false);
            final Intent intent = new Intent(activity, PritaroActivity.class);
            // The raw lists go in through the Serializable overload, so their elements must be
            // serializable when the intent is sent.
            intent.putExtra("ARG_WINE_USER_ADVENTURE", userAdventures);
            intent.putExtra("ARG_CHALLENGE", challenges);
            intent.putExtra("ARG_FAB", z);
            // The pritaro types extra is left out entirely when there are none.
            if (pritaroTypes != null) {
                intent.putExtra("pritaro types", pritaroTypes);
            }
            intent.addFlags(0x10000);
            // The result comes back to the activity under request code 666, which separates it
            // from the merchandizing pritaro's code.
            activity.startActivityForResult(intent, 666);
        }
    }
}
