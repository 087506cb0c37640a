/*
 * Supplies the shared card setup for band sections that show a list of vintages. createViewHolder
 * inflates the base band layout, builds an ElbeVikBinder around this object as its SectionData,
 * and lets that helper prepare the holder. Every SectionData getter here returns null or zero, so
 * a subclass overrides only the pieces its band actually shows. getAdapter hands back whatever
 * list adapter has been stored in vintageAdapter.
 */
package app.market;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;

import app.binder.EnumBinderAdapter;
import app.market.bands.RecommendedBand;
import app.market.section.ElbeVikBinder;
import app.ui.adapters.VintageListAdapter2;

public abstract class BaseBandBinder<T> extends BaseBandAdapter<T, ElbeVikBinder.ElbeVikHolder> implements ElbeVikBinder.SectionData {


    public VintageListAdapter2 vintageAdapter;
    public ElbeVikBinder helper;


    public BaseBandBinder(EnumBinderAdapter host) {
        super(host);
    }


    @Override
    public ElbeVikBinder.ElbeVikHolder createViewHolder(ViewGroup parent) {
        // A fresh ElbeVikBinder replaces helper each time a holder is created, so helper always
        // refers to the one built for the latest holder.
        helper = new ElbeVikBinder(this);
        View v = inflateCard(R.layout.market_band_base_layout, parent);
        CoreApplication app = CoreApplication.instance;
        ElbeVikBinder.ElbeVikHolder holder = new ElbeVikBinder.ElbeVikHolder(v);
        helper.setupHolder(holder);
        return holder;
    }

    @Override
    public boolean isHighlighted() {
        // Only RecommendedBand instances, including its subclasses, are drawn highlighted.
        return this instanceof RecommendedBand;
    }

    @Override
    public final VintageListAdapter2 getAdapter() {
        // Null until a subclass assigns vintageAdapter; the method is final, so subclasses change
        // the list only by assigning the field.
        return vintageAdapter;
    }

    @Override public BubblesTextureView.Scheme getScheme() {
        return null;
    }

    @Override public View.OnClickListener getFooterClickListener(ImageView imageView) {
        return null;
    }

    @Override public int getBackgroundResId() {
        return 0;
    }

    @Override public int getProfileImageResId() {
        return 0;
    }

    @Override public Uri getProfileImageUri() {
        return null;
    }

    @Override public View.OnClickListener getProfileClickListener(ImageView imageView) {
        return null;
    }

    @Override public Uri getBackgroundImageUri() {
        return null;
    }

    @Override public int getSchemeVariant() {
        return 0;
    }


    @Override public String getFooter() {
        return null;
    }

    @Override public String getSubtitle() {
        return null;
    }

}
