/*
 * Offers a band card built on BaseBinder instead of BaseBandAdapter, with the same base band
 * layout and ElbeVikBinder setup. createViewHolder inflates that layout. onBindViewHolder casts
 * the holder back and hands it to bindViewHolder, which does nothing until a subclass overrides
 * it. The SectionData getters return null or zero. The highlight, profile click, footer and footer
 * click answers are final, so no subclass can show them.
 */
package app.market;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;

import app.binder.BinderAdapter;
import app.market.section.ElbeVikBinder;
import app.ui.adapters.VintageListAdapter2;

public abstract class SimpleBandBinder extends BaseBinder implements ElbeVikBinder.SectionData {


    public SimpleBandBinder(BinderAdapter adapter) {
        super(adapter);
    }

    public ElbeVikBinder.ElbeVikHolder createHolder(ViewGroup parent) {
        // A new helper is made for each holder and kept only for setup, unlike BaseBandBinder,
        // which stores it in a field.
        ElbeVikBinder helper = new ElbeVikBinder(this);
        ElbeVikBinder.ElbeVikHolder holder = new ElbeVikBinder.ElbeVikHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.market_band_base_layout, parent, false));
        helper.setupHolder(holder);
        return holder;
    }


    @Override public final boolean isHighlighted() {
        return false;
    }

    @Override public Uri getBackgroundImageUri() {
        return null;
    }

    @Override public int getBackgroundResId() {
        return 0;
    }

    @Override public VintageListAdapter2 getAdapter() {
        // Returns the adapter set by setupVintageAdapter, or null before that call.
        return vintageAdapter;
    }


    @Override public Uri getProfileImageUri() {
        return null;
    }

    @Override public int getProfileImageResId() {
        return 0;
    }


    @Override public final View.OnClickListener getProfileClickListener(ImageView profileView) {
        return null;
    }

    @Override public BubblesTextureView.Scheme getScheme() {
        return null;
    }

    @Override public int getSchemeVariant() {
        return 0;
    }

    @Override public String getSubtitle() {
        return null;
    }

    @Override public final String getFooter() {
        return null;
    }

    @Override public final View.OnClickListener getFooterClickListener(ImageView footerView) {
        return null;
    }

    public void bindViewHolder(ElbeVikBinder.ElbeVikHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createViewHolder only ever returns a ElbeVikHolder.
        bindViewHolder((ElbeVikBinder.ElbeVikHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }


}
