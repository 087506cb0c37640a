/*
 * Picasso target that puts a loaded bitmap on a case card's average-rating chip as a 30dp icon
 * with no start padding. On failure or while loading it does nothing, so the chip keeps whatever
 * icon it already showed.
 */
package app.market.section;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.soltator.views.ViewUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class ChipIconTarget implements Target {
    public final WineCaseUi.MixedCaseViewHolder holder;
    public final Activity activity;

    public ChipIconTarget(WineCaseUi.MixedCaseViewHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The bitmap is wrapped with the activity's resources so it is scaled for the screen
        // density.
        holder.avgRatingChip.setChipIcon(new BitmapDrawable(activity.getResources(), bitmap));
        holder.avgRatingChip.setChipStartPadding(0);
        holder.avgRatingChip.setChipIconSize(ViewUtils.dipToPixelNew(activity, 30.0F));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
