/*
 * Binds wine search results to rows of a wine change list. Each row shows the wine name, the
 * winery name, a wine type label and the label image. When a result lacks a winery name or a type,
 * the constructor's fallback winery name and default wine type are used instead. Rows are inflated
 * from itemLayout and cache their views in a tag holder.
 */
package app.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.restmanager.jsonModels.SearchWines;

import java.util.List;

import app.ui.holders.WineTypeFormatter;
import app.images.ImageLoader;
import app.images.ImageRequest;
import soltator.web.app.R;

public final class SearchWineAdapter extends ArrayAdapter<SearchWines> {

    /**
     * Read when a row is inflated, so changing it affects only rows inflated afterwards.
     */
    public int itemLayout = R.layout.changewinelist_item;
    public WineType wineType;
    public LayoutInflater inflater;
    public List<SearchWines> wines;
    public String fallbackWineryName;

    public SearchWineAdapter(Context context, List<SearchWines> wines, WineType wineType, String fallbackWineryName) {
        super(context, R.layout.changewinelist_item, wines);
        // getView reads items from this field rather than through getItem.
        this.wines = wines;
        this.wineType = wineType;
        this.fallbackWineryName = fallbackWineryName;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SearchGarteTiaHolder holder;
        // A view without a tag is inflated anew rather than reused, so only rows built here are
        // recycled.
        if (view == null || view.getTag() == null) {
            // Inflating with a null parent means the root's layout parameters from the row layout
            // are not applied.
            view = inflater.inflate(itemLayout, null);
            holder = new SearchGarteTiaHolder();
            holder.wineImage = view.findViewById(R.id.wineimage);
            holder.wineName = view.findViewById(R.id.winename_textView);
            holder.wineryName = view.findViewById(R.id.wineryname_textView);
            holder.wineType = view.findViewById(R.id.txt_red);
            // The placeholder is set when the row is first inflated, and again below for a result
            // without a label.
            holder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);


            view.setTag(holder);
        } else {
            holder = (SearchGarteTiaHolder) view.getTag();
        }
        SearchWines searchWines = wines.get(position);

        holder.wineName.setText(searchWines.wine_name);
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        // The result's own winery name wins; the fallback name is used only when the result has
        // none.
        if (!TextUtils.isEmpty(searchWines.winery_name)) {
            holder.wineryName.setText(searchWines.winery_name);
        } else if (!TextUtils.isEmpty(fallbackWineryName)) {
            holder.wineryName.setText(fallbackWineryName);
        }

        //Set red/white
        if(searchWines.wine_type != null) {
            holder.wineType.setText(
                    WineTypeFormatter.getLabel(
                            searchWines.wine_type,
                            CoreApplication.instance));
        } else {
            // A result without its own type gets the adapter's default type label, and that type
            // is also stored as the view's tag.
            holder.wineType.setText(WineTypeFormatter.getLabel(wineType, CoreApplication.instance));
            holder.wineType.setTag(wineType);
        }

        if(!TextUtils.isEmpty(null)) {
            throw null;
        }

        holder.wineName.setText(searchWines.wine_name);

        Uri wineImageUri = searchWines.wine_label;
        // With a label URI the image loads with the placeholder shown while loading and on error;
        // without one the placeholder is set directly, which also replaces a recycled row's image.
        if (wineImageUri != null) {
            ImageRequest builder = ImageLoader.get().load(wineImageUri);
            builder.deferred = true;
            builder.setError(R.drawable.thumbnail_placeholder);
            builder.setPlaceholder(R.drawable.thumbnail_placeholder);

            builder.into(holder.wineImage, null);
        } else {
            holder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
        }

        return view;
    }

    /**
     * Kept as the row's tag so the views are looked up once per inflated row.
     */
    public static final class SearchGarteTiaHolder {
        public TextView wineName;
        public TextView wineType;
        public TextView wineryName;
        public ImageView wineImage;
    }
}
