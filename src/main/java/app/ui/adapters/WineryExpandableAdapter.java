/*
 * An expandable list adapter in which each group is a wine and its children are that wine's
 * vintages; vintagesByWine is indexed in step with wines. Child rows show the year, a price and an
 * average rating. Group rows show the name, a condensed list of vintage years, a price range, a
 * rating and a thumbnail. Prices come from the hosting WineryDetailsActivity's pricesByVintageId
 * map, keyed by vintage id. Which price types count depends on CountryRepository.isShopCountry().
 * numberFormat is built once per instance from the provider's locale.
 */
package app.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.e_2;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.views.PicassoHelper;

import app.misc.CountryRepository;
import app.misc.PriceAvailabilityHelper;
import app.misc.VintageHelper;

import compat.ColorResources;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.locale.LocaleProvider;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

import soltator.web.app.R;
import com.squareup.picasso.Transformation;

public final class WineryExpandableAdapter extends BaseExpandableListAdapter {
    public final String logTag = WineryExpandableAdapter.class.getSimpleName();

    public Context context;
    public LayoutInflater inflater;
    public List<Wine> wines;
    /**
     * Needs one inner list per wine, in the same order; getChild, getChildrenCount and
     * getGroupView index it by group position.
     */
    public List<List<Vintage>> vintagesByWine;
    public NumberFormat numberFormat;

    public WineryExpandableAdapter(Context context, List<Wine> wines, List<List<Vintage>> vintagesByWine) {
        this.context = context;
        this.wines = wines;
        this.vintagesByWine = vintagesByWine;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        configureNumberFormat();
    }

    /**
     * Starts with no wines and leaves context and inflater unset.
     */
    public WineryExpandableAdapter() {
        this.wines = new ArrayList<>();
        this.vintagesByWine = new ArrayList<>();
        configureNumberFormat();
    }

    public final void configureNumberFormat() {
        // Exactly one fraction digit with HALF_DOWN, so in a locale using a dot 3.75 formats as
        // 3.7, 3.76 as 3.8 and 4 as 4.0.
        numberFormat = NumberFormat.getInstance(LocaleProvider.getInstance().getLocale());
        numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        numberFormat.setMinimumFractionDigits(1);
        numberFormat.setMaximumFractionDigits(1);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.vintagesByWine.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the child positions, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final Vintage vintage = (Vintage) this.getChild(groupPosition, childPosition);

        final WineryVintageViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            // Inflating against the parent without attaching applies the XML root's layout params
            // to the row.
            convertView = inflater.inflate(R.layout.winery_winevintage_layout, parent, false);

            holder = new WineryVintageViewHolder();
            holder.arrowShop = convertView.findViewById(R.id.imgViewArrowShop);
            holder.divider1 = convertView.findViewById(R.id.divider1);
            holder.divider2 = convertView.findViewById(R.id.divider2);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.vintageName = (TextView) convertView.findViewById(R.id.vitageName_txt);
            holder.price = (TextView) convertView.findViewById(R.id.price_txt);
            holder.avgRating = (TextView) convertView.findViewById(R.id.avg_rating_txt);
            convertView.setTag(holder);
        } else {
            holder = (WineryVintageViewHolder) convertView.getTag();
        }

        //hide the bottom dividers, the top one only shows below the first child
        holder.divider1.setVisibility(View.GONE);
        holder.divider2.setVisibility(View.GONE);
        // In a group of three vintages, child 0 has no top divider and children 1 and 2 show it.
        // Only child 2 shows divider1, and divider2 only when that group is the last one.
        if (childPosition == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }


        //if this cell is the last one
        if (isLastChild) {
            holder.divider1.setVisibility(View.VISIBLE);
            if (groupPosition == this.getGroupCount() - 1) {
                holder.divider2.setVisibility(View.VISIBLE);
            }
        }


        holder.vintageName.setText(vintage.getYear());

        // Each bind starts with the arrow hidden and no price, so a recycled row doesn't keep the
        // previous vintage's shop state.
        holder.arrowShop.setVisibility(View.INVISIBLE);
        String strPrice = null;
        Currency currency = null;

        // Prices are looked up only when the context is a WineryDetailsActivity; with any other
        // context the price stays hidden.
        if (this.context instanceof WineryDetailsActivity) {
            PriceAvailabilityBackend priceAvailability =null;

            WineryDetailsActivity wineryDetailsActivity = (WineryDetailsActivity)context;
            HashMap<?, MerchantCheckoutPricesAndAvailability> merchantPricesAndAvailability = wineryDetailsActivity.pricesByVintageId;
            if (merchantPricesAndAvailability!=null && merchantPricesAndAvailability.containsKey(vintage.getId())) {
                priceAvailability = merchantPricesAndAvailability.get(vintage.getId()).availability;
                // currency is null when the entry has no market and is passed to the formatter as
                // it is.
                currency = merchantPricesAndAvailability.get(vintage.getId()).market!=null ? merchantPricesAndAvailability.get(vintage.getId()).market.currency:null;
            }
            if (priceAvailability != null && priceAvailability.price != null) {
                // In a shop country any type in bestPriceTypes counts and also shows the shop
                // arrow; elsewhere only the ppc type counts and the arrow stays hidden.
                if (CountryRepository.isShopCountry()) {
                    if (PriceAvailabilityHelper.bestPriceTypes.contains(priceAvailability.price.type)) {
                        strPrice = e_2.i(priceAvailability.price.amount, currency);
                        holder.arrowShop.setVisibility(View.VISIBLE);
                    }
                } else if (PriceAvailabilityType.ppc.equals(priceAvailability.price.type)) {
                    strPrice = e_2.i(priceAvailability.price.amount, currency);
                }
            }

        }

        if(strPrice!=null) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(strPrice);
        }else{
            // INVISIBLE keeps the price's space in the layout, so priced and unpriced rows are
            // laid out alike.
            holder.price.setVisibility(View.INVISIBLE);
        }

        // A missing or non-positive average shows the dash string. The value is printed through
        // String.valueOf, not numberFormat.
        if (vintage.getLocal_statistics()!=null && vintage.getLocal_statistics().getRatings_average()!=null && vintage.getLocal_statistics().getRatings_average()>0) {
            holder.avgRating.setText(String.valueOf(vintage.getLocal_statistics().getRatings_average()));
        }else{
            holder.avgRating.setText(R.string.dash);
        }


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if vintagesByWine has no list at this group position.
        return this.vintagesByWine.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.wines.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.wines.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final Wine wine = this.wines.get(groupPosition);

        final WineryGarteTiaHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = this.inflater.inflate(R.layout.winerywines_listitem, parent, false);

            holder = new WineryGarteTiaHolder();
            holder.wineName = (TextView) convertView.findViewById(R.id.txtWineName);
            holder.vintageDetail = (TextView) convertView.findViewById(R.id.vintage_detailtxt);
            holder.priceDetail = (TextView) convertView.findViewById(R.id.price_detailtxt);
            holder.wineImage = (ImageView) convertView.findViewById(R.id.imgViewWineImage);
            // The placeholder is set once at inflation; each bind later sets either a loaded image
            // or the placeholder again.
            holder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
            holder.cellarCount = (TextView) convertView.findViewById(R.id.cellar_count_textView);
            holder.wishListed = (ImageView) convertView.findViewById(R.id.wish_listed_imageview);
            holder.avgRating = (TextView) convertView.findViewById(R.id.avg_rating_txt);
            holder.divider1 = convertView.findViewById(R.id.divider1);
            convertView.findViewById(R.id.divider2);
            holder.divider3 = convertView.findViewById(R.id.divider3);
            convertView.setTag(holder);
        } else {
            holder = (WineryGarteTiaHolder) convertView.getTag();
        }

        // An expanded group with children hides divider1. divider3 shows only on the last group
        // while it is collapsed; when that group is expanded, its last child shows divider2
        // instead.
        if (isExpanded && getChildrenCount(groupPosition) > 0) {

            holder.divider1.setVisibility(View.GONE);
        } else {

            holder.divider1.setVisibility(View.VISIBLE);
        }

        //if this cell is the last one
        if (groupPosition == this.getGroupCount() - 1 && !isExpanded) {
            holder.divider3.setVisibility(View.VISIBLE);
        } else {
            holder.divider3.setVisibility(View.GONE);
        }

        holder.wineName.setText("");
        holder.vintageDetail.setText("");
        holder.cellarCount.setText("");
        holder.wishListed.setImageDrawable(null);

        holder.wineName.setText(wine.getName());



        List<Vintage> vintages = this.vintagesByWine.get(groupPosition);
        // The loop raises bestPrice to the highest price seen and lowers worstPrice to the lowest.
        // For prices 12.5, 30 and one unpriced vintage, worstPrice ends at 12.5 and bestPrice at
        // 30.
        float bestPrice = 0;
        float worstPrice = Float.MAX_VALUE;
        Currency currency = null;
        ArrayList<String> years = new ArrayList<String>();
        // collect the price range and the vintage years
        for (Vintage vintage : vintages) {
            //get price
            Float price = null;
            PriceAvailabilityBackend priceAvailability =null;
            // This cast has no instanceof check, unlike getChildView, so a group with vintages
            // needs a WineryDetailsActivity context.
            WineryDetailsActivity wineryDetailsActivity = (WineryDetailsActivity)context;
            HashMap<?, MerchantCheckoutPricesAndAvailability> merchantPricesAndAvailability = wineryDetailsActivity.pricesByVintageId;
            if (merchantPricesAndAvailability!=null && merchantPricesAndAvailability.containsKey(vintage.getId())) {
                priceAvailability = merchantPricesAndAvailability.get(vintage.getId()).availability;
                // Each vintage that has a price entry overwrites currency, so the group price uses
                // the currency of the last such vintage.
                currency = merchantPricesAndAvailability.get(vintage.getId()).market!=null ? merchantPricesAndAvailability.get(vintage.getId()).market.currency:null;
            }
            if (priceAvailability != null && priceAvailability.price != null) {
                if (CountryRepository.isShopCountry()) {
                    if (PriceAvailabilityHelper.bestPriceTypes.contains(priceAvailability.price.type)) {
                        price = priceAvailability.price.amount;
                    }
                } else if (PriceAvailabilityType.ppc.equals(priceAvailability.price.type)) {
                    price = priceAvailability.price.amount;
                }
            }
            if (price != null && price > bestPrice) {
                bestPrice = price;
            }
            if (price != null && price < worstPrice) {
                worstPrice = price;
            }

            if (!TextUtils.isEmpty(vintage.getYear())) {
                years.add(vintage.getYear());
            }
        }

        // If no vintage had a price, worstPrice is still MAX_VALUE. Resetting it to 0 makes the
        // non-zero check below hide the group price.
        if ( worstPrice==Float.MAX_VALUE) {
            worstPrice = 0;
        }


        TextView vintageTextView = holder.vintageDetail;
        //if 3 or more years follow each other, group them into a range
        for (int j = 0; j < years.size(); j++) {
            String item = years.get(j);
            int start = j + 1;
            for (int k = start; k < years.size(); k++) {

                try {
                    String item2 = years.get(k);
                    Integer year1 = Integer.parseInt(item);
                    Integer year2 = Integer.parseInt(item2);
                    // start equals k at every step, so this tests whether years[k] lies exactly
                    // k−j years below years[j], meaning the run from j still descends by one. The
                    // inner year is nulled only when the year after it continues the run. Only
                    // descending runs collapse.
                    if (year1 - year2 == start - j) {
                        if (k + 1 < years.size()) {
                            try {
                                if ((year2 - Integer.parseInt(years.get(k + 1))) == 1) {
                                    years.set(k, null);
                                }
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    }

                    start++;
                } catch (NumberFormatException exception) {
                    // A non-numeric year ends the scan from this j. So does a year already nulled,
                    // since parseInt(null) throws NumberFormatException.
                    break;
                }
            }
        }
        // Each stretch of nulls collapses to a single "-". After a removal j steps back so the
        // element that shifted into place is checked again.
        for (int j = 0; j < years.size(); j++) {
            if (years.get(j) == null) {
                if (j + 1 < years.size() && years.get(j + 1) == null) {
                    years.remove(j);
                    j = j - 1;
                } else {
                    years.set(j, "-");
                }
            }
        }
        String yearsRanges = TextUtils.join(", ", years);
        if (yearsRanges != null) {
            // Trace: 2019, 2018, 2017, 2015 becomes [2019, null, 2017, 2015], then [2019, -, 2017,
            // 2015]. Joined, that gives "2019, -, 2017, 2015", which this replace turns into "2019
            // - 2017, 2015". Two adjacent years such as 2019, 2018 stay as listed.
            yearsRanges = yearsRanges.replace(", -,", " -");
        }
        vintageTextView.setText(yearsRanges);


        String strPrice = null;
        // A price needs both bounds non-zero and a currency. Different bounds such as 20 and 35
        // are shown as a range of two avgPriceFormatter amounts; equal bounds go through e_2.i as
        // one amount.
        if (worstPrice !=0 && bestPrice != 0 && currency !=null) {
            if (worstPrice != bestPrice) {
                strPrice = com.soltator.views.TextUtils.avgPriceFormatter(worstPrice, currency, LocaleProvider.getInstance().getLocale()) + " - " + com.soltator.views.TextUtils.avgPriceFormatter(bestPrice, currency, LocaleProvider.getInstance().getLocale());
            } else if (worstPrice == bestPrice) {
                strPrice = e_2.i(bestPrice, currency);
            }
        }

        if(strPrice!=null) {
            holder.priceDetail.setVisibility(View.VISIBLE);
            holder.priceDetail.setText(strPrice);
            Object lock = ColorResources.lock;
            // The icon is set together with the text and cleared in the else branch, so a recycled
            // row's icon always matches its price state.
            holder.priceDetail.setCompoundDrawablesWithIntrinsicBounds(ColorResources.Drawables.getDrawable(context, R.drawable.icon_tiny_price), null, null, null);
        }else{
            holder.priceDetail.setVisibility(View.GONE);
            holder.priceDetail.setText("");
            holder.priceDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Group ratings need a positive ratings count and are formatted by numberFormat to one
        // decimal.
        if (wine.getLocal_statistics()!=null && wine.getLocal_statistics().getRatings_count()!=null && wine.getLocal_statistics().getRatings_count()>0 && wine.getLocal_statistics().getRatings_average()!=null) {
            String avgRating = numberFormat.format(wine.getLocal_statistics().getRatings_average().doubleValue());

            holder.avgRating.setText(avgRating);
        }else{
            holder.avgRating.setText(R.string.dash);
        }



        //load the wine thumbnail
        Uri uri = VintageHelper.getImageUri(wine.getWineImage());
        // Without an image uri the placeholder is set directly, replacing whatever a recycled view
        // showed.
        if (uri != null) {
            ImageRequest imageRequest = ImageLoader.get().loadUri(uri);
            imageRequest.deferred = true;

            imageRequest.placeholder(R.drawable.thumbnail_placeholder);

            Transformation imgTransform = PicassoHelper.transformationCornerRadiusFive;
            imageRequest.transform(imgTransform);

            imageRequest.into(holder.wineImage, null);
        } else {
            holder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
        }



        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Views of a group row are looked up once at inflation and kept as the row's tag, so recycled
     * rows skip findViewById.
     */
    public static final class WineryGarteTiaHolder {
        public TextView avgRating;
        public ImageView wishListed;
        public TextView cellarCount;
        public ImageView wineImage;
        public TextView priceDetail;
        public TextView vintageDetail;
        public TextView wineName;
        public View divider1;
        public View divider3;
    }

    /**
     * Views of a vintage row, kept as the row's tag in the same way as for group rows.
     */
    public static final class WineryVintageViewHolder {
        public View divider1;
        public View divider2;
        public View divider;
        public TextView vintageName;
        public TextView price;
        public TextView avgRating;
        public View arrowShop;
    }
}
