package app.market;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Image-loader target that puts the loaded logo, round, at the start of the taste card's
 * set-preferences button, in place of the placeholder.
 */
public final class CompoundDrawableTarget implements Target {
    public final TasteProfileCardAdapter adapter;
    public final TasteProfileCardAdapter.TasteProfileViewHolder holder;

    public CompoundDrawableTarget(TasteProfileCardAdapter adapter, TasteProfileCardAdapter.TasteProfileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(adapter.activity.getResources(), bitmap);
        drawable.setCircular(true);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        holder.setPreferencesButton.setCompoundDrawablesRelative(drawable, null, null, null);
    }

    /**
     * On failure, the button keeps its placeholder.
     */
    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
