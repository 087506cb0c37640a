/*
 * Builds a section that shows a header and a button naming a region and its country, with the
 * country's flag as the button icon. bind stores the context, the header string resource and the
 * region, then calls markLoaded. createViewHolder reads all three, so bind must run first. The
 * button's click is handled by ActionClickListener, which is given this binder and code 13.
 */
package app.market.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.elbevik.R;
import com.soltator.views.ViewUtils;

import app.misc.CountryRepository;
import app.misc.ActionClickListener;

import app.binder.BinderAdapter;

public final class RegionBinder extends SectionBinder {

    public Region region;
    public int titleRes;
    /**
     * Used to format the button text and to load the flag, so it must be non-null when the holder
     * is created.
     */
    public Context context;

    public RegionBinder(BinderAdapter adapter) {
        super(adapter);
    }

    public final void bind(Context context, int title, Region region) {
        this.context = context;
        this.titleRes = title;
        this.region = region;

        // Called last, after the fields createViewHolder depends on have been set.
        markLoaded();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        RegionHolder holder = new RegionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.region_binder, parent, false));

        holder.header.setText(titleRes);
        // The region_country string receives the region's name and the country name looked up from
        // the region's country code.
        holder.countryButton.setText(context.getString(R.string.region_country, region.getName(), CountryRepository.getCountryNameByCode(region.getCountry())));
        // The same country code used for the name lookup selects the flag drawable.
        holder.countryButton.setIcon(ViewUtils.getCountryFlagDrawable(context, region.getCountry()));
        holder.countryButton.setOnClickListener(new ActionClickListener(this, 13));

        return holder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Everything is bound in createViewHolder.
    }

    public static final class RegionHolder extends RecyclerView.ViewHolder {

        public final TextView header;
        public final MaterialButton countryButton;

        public RegionHolder(View itemView) {
            super(itemView);

            header = (TextView) itemView.findViewById(R.id.header);
            // The button is found through the view with id name in the region_binder layout.
            countryButton = (MaterialButton) itemView.findViewById(R.id.name);
        }
    }
}
