package app.pritaro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.wine_adventure.activities.MerchandizingPritaroActivity;

/**
 * Captures the container as a background image, then starts the merchandizing pritaro screen over
 * it.
 */
public final class MerchandizingPritaroLauncher implements Runnable  {
    public final Activity activity;
    public final ViewGroup container;
    public final MerchandizingCampaign campaign;
    public final boolean showFab;

    public MerchandizingPritaroLauncher(Activity activity, ViewGroup container, MerchandizingCampaign campaign, boolean showFab) {
        this.activity = activity;
        this.container = container;
        this.campaign = campaign;
        this.showFab = showFab;
    }

    @Override
    public final void run() {
        final Activity activity = this.activity;
        final View view = container;
        final MerchandizingCampaign merchandizingCampaign = campaign;
        final boolean showFab = this.showFab;
        // The runnable runs after a post, so the activity may be finishing by then. In that case
        // nothing is captured or started.
        if (!activity.isFinishing()) {
            view.setDrawingCacheEnabled(true);
            // Drops any earlier cache so the next call captures the screen as it is now.
            view.destroyDrawingCache();
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            final Bitmap bitmap = view.getDrawingCache();
            // With no cache bitmap, the pritaro is not started.
            if (bitmap != null) {
                // The copy must be taken before the cache is disabled on the next line, which
                // discards the cache bitmap. The image reaches the new screen through a static
                // field, not through the intent.
                MerchandizingPritaroActivity.backgroundBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                view.setDrawingCacheEnabled(false);
                final Intent intent = new Intent(activity, MerchandizingPritaroActivity.class);
                intent.putExtra("merchandizing campaign", merchandizingCampaign);
                intent.putExtra("ARG_FAB", showFab);
                intent.addFlags(0x10000);
                // 667 is the request code the caller gets back with the result. It differs from
                // the 666 used by PritaroLauncher.
                activity.startActivityForResult(intent, 667);
            }
        }
    }
}
