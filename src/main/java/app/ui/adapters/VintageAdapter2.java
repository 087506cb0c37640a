/*
 * Binds Vintage entries to rows that show the wine name, the winery name, a wine type label, a
 * region and country line with a flag, and the label image. The row's data comes from the
 * vintage's local wine and that wine's region and winery. A missing wine leaves the name and type
 * empty, and a missing region and country hides the region line. Rows cache their views in a tag
 * holder and are inflated from itemLayout whenever a view has no tag.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.views.ViewUtils;

import java.util.List;
import java.util.Locale;

import app.misc.VintageHelper;
import app.ui.holders.WineTypeFormatter;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.locale.LocaleProvider;
import soltator.web.app.R;

public final class VintageAdapter2 extends ArrayAdapter<Vintage> {

    public final String logTag = VintageAdapter2.class.getSimpleName();

    public int itemLayout = R.layout.changewinelist_item;
    public LayoutInflater inflater;

    public VintageAdapter2(Context context, List<Vintage> vintages) {
        super(context, R.layout.changewinelist_item, vintages);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        VintageItemHolder holder;
        // A view without a tag is inflated anew rather than reused.
        if (view == null || view.getTag() == null) {
            view = inflater.inflate(itemLayout, null);
            holder = new VintageItemHolder();
            holder.wineImage = view.findViewById(R.id.wineimage);

            holder.wineName = view.findViewById(R.id.winename_textView);
            holder.wineryName = view.findViewById(R.id.wineryname_textView);
            holder.wineType = view.findViewById(R.id.txt_red);
            // findViewById returns null when the layout has no region_country view, and every
            // later use of this field checks for that.
            holder.regionCountry = view.findViewById(R.id.region_country);

            view.setTag(holder);
        } else {
            holder = (VintageItemHolder) view.getTag();
        }

        Vintage vintage = getItem(position);

        Wine wine = vintage.getLocal_wine();
        String name = null;

        vintage.getWineImage();

        Region region = null;
        String country = null;

        if (wine != null) {
            region = wine.getLocal_region();
        }
        // The country is read only from the region, so a wine without a region has no country
        // either.
        if (region != null) {
            country = region.getCountry();
        }

        // Example: region "Rioja" with country code "es" builds "Rioja, " plus that country's name
        // in the app locale; with a country code but no region name, only the country's display
        // name is used.
        if (region != null && !TextUtils.isEmpty(region.getName())) {
            name = region.getName();

            if (!TextUtils.isEmpty(country)) {
                Locale countryLocale = new Locale("", country);
                name = new StringBuilder(name).append(", ").append(countryLocale.getDisplayCountry(LocaleProvider.getInstance().getLocale())).toString();
            }
        } else if (!TextUtils.isEmpty(country)) {
            Locale countryLocale = new Locale("", country);
            name = countryLocale.getDisplayCountry(LocaleProvider.getInstance().getLocale());
        }

        // The region row is shown and filled only when a region or country name is known.
        // Otherwise it is hidden.
        if (holder.regionCountry != null && !TextUtils.isEmpty(name)) {
            // The flag is looked up only when a country code is present; a null drawable clears
            // any flag left on a recycled row.
            Drawable countryDrawable = TextUtils.isEmpty(country) ? null : ViewUtils.getCountryFlagDrawable(getContext(), country);
            holder.regionCountry.setCompoundDrawablesWithIntrinsicBounds(countryDrawable, null, null, null);
            holder.regionCountry.setVisibility(View.VISIBLE);
            holder.regionCountry.setText(name);
        } else if (holder.regionCountry != null) {
            holder.regionCountry.setVisibility(View.GONE);
        }

        if (wine != null) {
            // name is reused for the wine name here; the region text was already set, so that row
            // is unaffected.
            name = wine.getName();
            holder.wineName.setText(name);

            holder.wineType.setText(WineTypeFormatter.getLabel(vintage.getLocal_wine().getType_id(), CoreApplication.instance));
        } else {
            holder.wineType.setText("");
        }

        if (!TextUtils.isEmpty(null)) {
            throw null;
        }


        String winery = "";
        // Any exception while reading the winery, including one from a vintage without a local
        // wine, is logged and leaves the winery empty so the row still binds.
        try {
            if (vintage.getLocal_wine().getLocal_winery() != null)
                winery = vintage.getLocal_wine().getLocal_winery().getName();
        } catch (Exception e) {
            Log.e(logTag, "Exception: ", e);
        }

        // An empty winery name sets null text, which clears the view.
        if (!TextUtils.isEmpty(winery)) {
            holder.wineryName.setText(winery);
        } else {
            holder.wineryName.setText(null);
        }

        if (!TextUtils.isEmpty(null)) {
            throw null;
        }

        // The wine name is written a second time here; for a vintage without a wine it is cleared
        // to an empty string, which the earlier branch did not do.
        if (wine != null) {
            holder.wineName.setText(wine.getName());
        } else {
            holder.wineName.setText("");
        }

        // Vintages without a label URI start no load and show the placeholder image.
        Uri wineImageUri = VintageHelper.getLabelUri(vintage);
        // Labels are fitted to the view and centre cropped, with the placeholder shown while they
        // load.
        if (wineImageUri != null) {
            ImageRequest builder = ImageLoader.get().load(wineImageUri);
            builder.setPlaceholder(R.drawable.thumbnail_placeholder);
            builder.fit();
            builder.centerCrop();

            builder.into(holder.wineImage, null);
        } else {
            holder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
        }

        return view;
    }

    /**
     * Kept as the row's tag so the views are looked up once per inflated row.
     */
    public static final class VintageItemHolder {
        public TextView wineName;
        public TextView wineType;
        public TextView wineryName;
        public TextView regionCountry;
        public ImageView wineImage;
    }
}
