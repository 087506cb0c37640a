package com.soltator.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.TopListInclude;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.AppDatabaseHelper;
import app.locale.LocaleProvider;
import app.misc.TrackingSource;
import app.userui.CheckoutActionClickListener;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.views.TextUtils;
import app.http.AccountSession;
import app.ui.BuyingOptionsClickListener;
import app.ui.BuyingOptionsVintageCallback;
import app.ui.SortComparator;
import checkout.MerchantAvailabilityFilter;
import soltator.web.app.R;

/**
 * Lists where the vintage named by the VINTAGE_ID extra (or, failing that, the wine_id extra's
 * vintages) can be bought; a row adds that vintage to the cart.
 */
public class BuyingOptionsActivity extends BaseActivity {
    public SoltatorGoRestInterface api;
    public ImageView wineImage;
    public RecyclerView recyclerView;
    public BuyingOptionsAdapter adapter;
    public Vintage vintage;
    public final Map<Long, MerchantAvailabilityFilter> merchantFilters = new HashMap<>();
    public final List<MerchantAvailabilityFilter> checkoutMerchants = new ArrayList<>();

    /** One vintage of the wine that has a price: its id, label and year. */
    public static class VintageOption {
        public final long id;
        public final String label;
        public final String year;

        public VintageOption(long id, String label, String year) {
            this.id = id;
            this.label = label;
            this.year = year;
        }
    }

    /** One row of the list; value is a Pair of the vintage and its checkout prices. */
    public static class OptionItem {
        public final Object value;

        public OptionItem(Object value) {
            this.value = value;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buying_options);
        api = AccountSession.getInstance().getRestInterface();
        wineImage = findViewById(R.id.wine_image);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BuyingOptionsAdapter(this);
        recyclerView.setAdapter(adapter);
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        if (!getIntent().hasExtra("VINTAGE_ID") && getIntent().hasExtra("wine_id")) {
            // only the wine is known: list the wine's vintages that merchants sell here
            api.getWineCheckoutPricesAndAvailability(getIntent().getLongExtra("wine_id", 0L), AccountSession.getCountryCode(), AccountSession.getStateCode())
                    .enqueue(new BuyingOptionsPricesCallback(this, vintageId, new ArrayList<>()));
            return;
        }
        Vintage stored = AppDatabaseHelper.getVintageDao2().load(vintageId);
        if (stored != null) {
            onVintageLoaded(stored);
        } else {
            api.getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null,
                    preferences == null ? null : preferences.getString("pref_key_state", null)).enqueue(new BuyingOptionsVintageCallback(this));
        }
    }

    /** Shows the vintage and its row. */
    public void onVintageLoaded(Vintage vintage) {
        if (vintage == null || isFinishing()) {
            return;
        }
        this.vintage = vintage;
        TextView title = findViewById(R.id.title);
        Wine wine = vintage.getLocal_wine();
        title.setText(wine != null ? wine.getName() + " " + vintage.getYear() : String.valueOf(vintage.getYear()));
        // the wine's vintages that merchants sell here, each with its merchants' prices
        api.getWineCheckoutPricesAndAvailability(vintage.getWine_id(), AccountSession.getCountryCode(), AccountSession.getStateCode())
                .enqueue(new BuyingOptionsPricesCallback(this, vintage.getId(), new ArrayList<>()));
    }

    /** Puts one row for each vintage option into the list. */
    public static void setVintages(BuyingOptionsActivity activity, long vintageId, List<VintageOption> options, List vintages) {
        if (options == null) {
            return;
        }
        for (VintageOption option : options) {
            Vintage vintage = AppDatabaseHelper.getVintageDao2().load(option.id);
            if (vintage != null) {
                vintages.add(vintage);
                ArrayList<CheckoutPrice> prices = new ArrayList<>();
                MerchantAvailabilityFilter filter = activity.merchantFilters.get(option.id);
                if (filter != null) {
                    for (MerchantWithCheckoutPrices merchant : filter.availableMerchants) {
                        prices.addAll(merchant.prices);
                    }
                    activity.checkoutMerchants.add(filter);
                }
                activity.adapter.items.add(new OptionItem(new Pair<>(vintage, prices)));
            }
        }
    }

    /** Hides the progress bar and shows the rows. */
    public static void finishLoading(BuyingOptionsActivity activity, long vintageId) {
        setViewVisibility(activity.findViewById(R.id.progress_bar), View.GONE);
        if (activity.adapter.items.size() > 1 && activity.adapter.items.get(0).value instanceof Pair
                && !((ArrayList) ((Pair) activity.adapter.items.get(0).value).second).isEmpty()) {
            Collections.sort(activity.adapter.items, new SortComparator(activity, 0));
        }
        activity.adapter.notifyDataSetChanged();
    }

    /** Shows the first highlight of the vintage, if any. */
    public static void onHighlightsLoaded(BuyingOptionsActivity activity, long wineId, long vintageId, List<WineHighlightBackend> highlights) {
        TextView highlight = activity.findViewById(R.id.highlight);
        highlight.setVisibility(highlights == null || highlights.isEmpty() ? View.GONE : View.VISIBLE);
        if (highlights != null && !highlights.isEmpty()) {
            highlight.setText(String.valueOf(highlights.get(0)));
        }
    }

    /** Sets the visibility of a view that may be missing. */
    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** The vintage's year as shown, or "N.V." for a non-vintage wine. */
    public static String formatVintageYear(Resources resources, String year, Wine wine) {
        if (year == null || year.isEmpty() || "0".equals(year)) {
            return resources.getString(R.string.buying_options_non_vintage);
        }
        return year;
    }

    /** The lowest of the given checkout prices, or a zero price when there is none. */
    public CheckoutPrice getPrice(ArrayList<CheckoutPrice> prices) {
        CheckoutPrice best = null;
        for (CheckoutPrice price : prices) {
            if (best == null || price.amount < best.amount) {
                best = price;
            }
        }
        return best != null ? best : new CheckoutPrice();
    }

    /** The merchant that sells the vintage at the given price, or null. */
    public MerchantBackend merchantOf(long vintageId, CheckoutPrice price) {
        MerchantAvailabilityFilter filter = merchantFilters.get(vintageId);
        for (MerchantWithCheckoutPrices merchant : filter == null ? new ArrayList<MerchantWithCheckoutPrices>() : filter.availableMerchants) {
            if (merchant.prices.contains(price)) {
                return merchant.merchant;
            }
        }
        return null;
    }

    /** The rows of the buying options; a click adds the row's vintage to the cart. */
    public static class BuyingOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final BuyingOptionsActivity activity;
        public final List<OptionItem> items = new ArrayList<>();

        public BuyingOptionsAdapter(BuyingOptionsActivity activity) {
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Vintage vintage = (Vintage) ((Pair) items.get(position).value).first;
            CheckoutPrice price = activity.getPrice((ArrayList<CheckoutPrice>) ((Pair) items.get(position).value).second);
            MerchantBackend merchant = activity.merchantOf(vintage.getId(), price);
            TextView text = holder.itemView.findViewById(android.R.id.text1);
            text.setText(activity.getString(R.string.buying_options_add_to_cart, vintage.getYear()));
            if (merchant == null) {
                // no merchant sells it here: the row opens the wine's page
                holder.itemView.setOnClickListener(new BuyingOptionsClickListener(activity, vintage, true));
                return;
            }
            // the cheapest merchant's price; the row opens the quantity picker for it
            text.append("\n" + merchant.getName() + ": " + TextUtils.avgPriceFormatterWithZeroes(price.amount, price.currency == null ? null : price.currency.getCurrencyCode(),
                    LocaleProvider.getInstance().getLocale()));
            holder.itemView.setOnClickListener(new CheckoutActionClickListener(activity, (CheckoutPriceBackend) price, vintage.getId(), merchant, TrackingSource.SHOW_ALL_BUYING_OPTIONS));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
