/*
 * Shows a bottom sheet of reasons a user can give for not wanting a wine, and sends the chosen
 * reason as a signal. onCreate reads the wine, vintage, price and card data from the launching
 * intent, resolves the wine from the card model or the database, and installs a composite adapter
 * of header, option and footer sections. OptionsSectionAdapter builds one row per applicable
 * reason (type, style, single grape, price, other), each holding a prepared SignalInput.
 * submitSignal records the choice in analytics, enqueues it with SendSignalWorker, posts a sticky
 * SignalEntry when a card or UUID is known, and closes the sheet with RESULT_OK. A price range
 * returned to onActivityResult is attached to the pending option's signal before it goes through
 * submitSignal.
 */
package com.soltator.elbevik.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.stripe.android.view.m_2;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.workers.SendSignalWorker;

import app.analytics.event.Analytics;
import app.market.bands.SuperCardAdapter;
import app.binder.BinderAdapter;
import app.binder.CompositeAdapterBase;
import app.binder.DataBinder;
import app.database.AppDatabaseHelper;
import app.checkout.state.SignalEntry;
import app.misc.PriceAvailabilityHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

public class NegativeSignalActivity extends BaseActivity {

    /**
     * Wine the options are built for; taken from the card model's vintage when present, else
     * loaded by wine id, and the activity finishes before building the list if neither yields one.
     */
    public Wine wine;
    public CheckoutPrice checkoutPrice;
    /**
     * Extra "price_id", -1 when absent; the options adapter only compares it with -1 to decide
     * whether to look up a stored price.
     */
    public long priceId;
    /**
     * Fallback id for the sticky SignalEntry, used only when no card model was passed.
     */
    public String uuid;
    /**
     * Intent's VINTAGE_ID, 0 when absent; the section adapter prefers the card model's vintage id
     * over it.
     */
    public long vintageId;
    public SuperCardAdapter.SuperCardItem superCardModel;
    /**
     * Only used as the "Band type" value in the analytics event.
     */
    public String bandType;
    /**
     * When true, the header shows its alternate texts and the catch-all "other reason" option is
     * left out.
     */
    public boolean alternateVersion;

    /**
     * Option whose signal receives the price range in onActivityResult; while it is null, every
     * result is passed straight to super.
     */
    public OptionsSectionAdapter.SignalOption pendingOption;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negative_signal);

        // The card model, when present, takes precedence for the wine, the vintage id and the
        // price option.
        superCardModel = (SuperCardAdapter.SuperCardItem) getIntent().getSerializableExtra("super_card_model");

        vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        long wineId = getIntent().getLongExtra("wine_id", 0L);
        checkoutPrice = (CheckoutPrice) getIntent().getSerializableExtra("checkout_price");
        priceId = getIntent().getLongExtra("price_id", -1L);
        uuid = getIntent().getStringExtra("UUID");
        alternateVersion = getIntent().getBooleanExtra("alternate version", false);
        bandType = getIntent().getStringExtra("BAND_TYPE");

        // With neither a vintage id nor a wine id there is nothing to build options from, so the
        // sheet closes before any adapter is created.
        if (vintageId == 0L && wineId == 0L) {
            supportFinishAfterTransition();
            return;
        }

        if (superCardModel != null && superCardModel.vintage != null && superCardModel.vintage.wine != null) {
            wine = superCardModel.vintage.wine;
        } else {
            // A null result here also ends the activity, so the adapters below can rely on a
            // non-null wine.
            wine = AppDatabaseHelper.getWineDao().load(wineId);
            if (null == wine) {
                supportFinishAfterTransition();
                return;
            }
        }

        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The recycler view itself is the bottom sheet, so dragging it to the hidden state closes
        // the activity through this callback.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(recyclerView);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // Built only after wine is resolved, since the options adapter calls wine.getId() for the
        // catch-all option without a null check.
        recyclerView.setAdapter(new SignalSectionAdapter(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Price range picked for a price signal
        if (pendingOption != null && requestCode == 9002 && resultCode == RESULT_OK && data != null) {
            // A missing currency is stored as an empty currency code; absent min and max extras
            // default to 0.0f.
            Currency currency = (Currency) data.getSerializableExtra("CurrencyCode");
            HashMap<String, Object> metadata = new HashMap<>();
            metadata.put("currency_code", currency != null ? currency.getCurrencyCode() : "");
            float minPrice = data.getFloatExtra("ARG_MIN_PRICE", 0.0f);
            float maxPrice = data.getFloatExtra("ARG_MAX_PRICE", 0.0f);
            metadata.put("lower_limit", minPrice);
            metadata.put("upper_limit", maxPrice);
            // The new map replaces any metadata the signal held; a range of 10 to 30 gives
            // lower_limit 10.0 and upper_limit 30.0 alongside the currency code.
            pendingOption.signal.metadata = metadata;

            submitSignal(pendingOption.signal);
        }

        // super runs for every result, including one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Common end point for a chosen option: the analytics event, the worker queue and the sticky
     * event all happen before the sheet closes, so none is skipped by finishing.
     */
    public final void submitSignal(SignalInput signal) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                new Serializable[]{"Band type", bandType, "Action", "Signal-given", "Signal", signal.type_name});
        
        SendSignalWorker.enqueueSignal(signal);

        // A sticky post stays available to EventBus subscribers that register later; the card
        // model's uuid wins over the intent's UUID extra.
        if ((superCardModel != null) || (uuid != null)) {
            String id = superCardModel != null ? superCardModel.uuid : uuid;
            EventBus.getDefault().postSticky(new SignalEntry(id, signal.type_name));
        }
        // RESULT_OK is set before finishing so the caller sees that a signal was sent.
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    /**
     * Stacks one header row, the option rows and one footer row, in that order.
     */
    public final class SignalSectionAdapter extends CompositeAdapterBase {

        public SignalSectionAdapter(Activity activity) {
            addAdapter(new HeaderSectionAdapter(this, alternateVersion));

            // The card model's vintage id overrides the intent's, e.g. a card vintage 42 is used
            // even when VINTAGE_ID was 7.
            long vintageId;
            if (superCardModel != null && superCardModel.vintage != null) {
                vintageId = superCardModel.vintage.getId();
            } else {
                vintageId = NegativeSignalActivity.this.vintageId;
            }

            addAdapter(new OptionsSectionAdapter(this, activity, superCardModel, wine, vintageId, checkoutPrice, priceId, alternateVersion));
            addAdapter(new FooterSectionAdapter(this));
        }
    }

    /**
     * Option rows are built once in the constructor, so the list does not change while the sheet
     * is open.
     */
    public final class OptionsSectionAdapter extends DataBinder {

        public final ArrayList<SignalOption> options;
        public final Activity activity;

        public OptionsSectionAdapter(BinderAdapter parent, Activity activity, SuperCardAdapter.SuperCardItem superCardModel,
                                     Wine wine, long vintageId, CheckoutPrice checkoutPrice, long priceId, boolean alternateVersion) {
            super(parent);
            this.activity = activity;
            options = new ArrayList<SignalOption>();
            // Wine-based options come first; the type option is skipped when the type id is null
            // or UNKNOWN.
            if (wine != null) {
                if (wine.getType_id() != null && !WineType.UNKNOWN.equals(wine.getType_id())) {
                    HashMap<String, Object> metadata = new HashMap<>();
                    metadata.put("ratio", 0);
                    SignalInput signal = new SignalInput(SignalType.Name.UWP_WINE_TYPE, wine.getType_id().number(), metadata);
                    // The null check repeats the one above, so only a known type reaches the
                    // switch; any enum value without its own case gets the unknown text.
                    WineType wineType = wine.getType_id() != null ? wine.getType_id() : WineType.UNKNOWN;
                    String localizedType;
                    switch (wineType) {
                        case RED:
                            localizedType = activity.getString(com.soltator.database.R.string.localized_red_wine);
                            break;
                        case WHITE:
                            localizedType = activity.getString(com.soltator.database.R.string.localized_white_wine);
                            break;
                        case SPARKLING:
                            localizedType = activity.getString(com.soltator.database.R.string.localized_sparkling_wine);
                            break;
                        case ROSE:
                            localizedType = activity.getString(com.soltator.database.R.string.localized_rose_wine);
                            break;
                        case DESSERT:
                            localizedType = activity.getString(com.soltator.database.R.string.localized_dessert_wine);
                            break;
                        case FORTIFIED:
                            localizedType = activity.getString(com.soltator.database.R.string.localized_fortified_wine);
                            break;
                        default:
                            localizedType = activity.getString(com.soltator.database.R.string.localized_unknown);
                            break;
                    }
                    // The type name is lowercased to fit inside the "don't drink" phrase.
                    String option = activity.getString(R.string.i_dont_drink_x, localizedType.toLowerCase());
                    options.add(new SignalOption(signal, option));
                }
                if (wine.getStyle_id() != null) {
                    // The style option needs the style row in the database, because its name is
                    // shown in the text.
                    WineStyle wineStyle = AppDatabaseHelper.getWineStyleDao().load(wine.getStyle_id());
                    if (wineStyle != null) {
                        SignalInput signal = new SignalInput(SignalType.Name.UWP_REGIONAL_STYLE_NEG, wine.getStyle_id());
                        String option = activity.getString(R.string.i_dont_drink_x, wineStyle.getName());
                        options.add(new SignalOption(signal, option));
                    }
                }
                // The grape option comes from the stored vintage only and only when it lists
                // exactly one grape; blends or empty lists get no grape option.
                Vintage vintage = AppDatabaseHelper.getVintageDao().load(vintageId);
                if (vintage != null && vintage.getLocal_wine() != null) {
                    List<Grape> listGrapes = vintage.getLocal_wine().getGrapeList();
                    if (listGrapes != null && listGrapes.size() == 1) {
                        Long grapeId = listGrapes.get(0).getId();
                        if (grapeId != null) {
                            // The grape is loaded again by id to get its name for the row text.
                            Grape wineGrape = AppDatabaseHelper.getGrapeDao().load(grapeId);
                            if (wineGrape != null) {
                                SignalInput signal = new SignalInput(SignalType.Name.UWP_GRAPE_TYPE_NEG, grapeId);
                                String option = activity.getString(R.string.i_dont_drink_x, wineGrape.getName());
                                options.add(new SignalOption(signal, option));
                            }
                        }
                    }
                }
            }
            // At most one price option is added, tried in order: the card's price info, then the
            // checkout price, then a stored price when price_id was given.
            if (superCardModel != null && superCardModel.priceInfo != null && superCardModel.priceInfo.market != null &&
                    superCardModel.priceInfo.market.currency != null && superCardModel.priceInfo.vintages != null && !superCardModel.priceInfo.vintages.isEmpty()) {

                Map<Long, PriceAvailabilityBackend> vintages = superCardModel.priceInfo.vintages;
                PriceAvailabilityBackend bestPriceAvailability = null;
                // Uses the entry for the current vintage if present, else whichever entry the
                // map's key iterator yields first, which depends on the map implementation.
                if (vintages.containsKey(vintageId)) {
                    bestPriceAvailability = vintages.get(vintageId);
                } else {
                    Long firstVintageId = vintages.keySet().iterator().next();
                    bestPriceAvailability = vintages.get(firstVintageId);
                }

                if (bestPriceAvailability != null) {
                    // Price types not in bestPriceTypes add no option, and because the other price
                    // sources are else-branches they are not tried in that case.
                    if (bestPriceAvailability.price != null && PriceAvailabilityHelper.bestPriceTypes.contains(bestPriceAvailability.price.type)) {
                        String signalText = com.facebook.e_2.i(bestPriceAvailability.price.amount, superCardModel.priceInfo.market.currency);
                        // The price signal is keyed by the current user id rather than by a wine
                        // or vintage id.
                        SignalInput signal = new SignalInput(SignalType.Name.UWP_WINE_PRICE, CoreApplication.getCurrentUserId());
                        String option = activity.getString(R.string.i_wont_spend_x, signalText);
                        options.add(new SignalOption(signal, option));
                    }
                }
            } else if (checkoutPrice != null) {
                String signalText = com.facebook.e_2.i(checkoutPrice.amount, checkoutPrice.currency);
                SignalInput signal = new SignalInput(SignalType.Name.UWP_WINE_PRICE, CoreApplication.getCurrentUserId());
                String option = activity.getString(R.string.i_wont_spend_x, signalText);
                options.add(new SignalOption(signal, option));
            } else if (priceId != -1) {
                // The stored price is looked up by vintage id and needs both a market price and a
                // currency to produce an option.
                PriceAvailability priceAvailability = AppDatabaseHelper.getPriceAvailabilityDao().load(vintageId);
                if (priceAvailability != null && priceAvailability.getMarketPrice() != null && priceAvailability.getCurrency() != null) {
                    String signalText = com.facebook.e_2.i(priceAvailability.getMarketPrice().getAmount(), priceAvailability.getCurrency());
                    SignalInput signal = new SignalInput(SignalType.Name.UWP_WINE_PRICE, CoreApplication.getCurrentUserId());
                    String option = activity.getString(R.string.i_wont_spend_x, signalText);
                    options.add(new SignalOption(signal, option));
                }
            }
            // The catch-all option, keyed by the wine's id, always comes last when present.
            if (!alternateVersion) {
                SignalInput signal = new SignalInput(SignalType.Name.UWP_WINE_NEG, wine.getId());
                String othersOption = activity.getString(R.string.other_reason);
                options.add(new SignalOption(signal, othersOption));
            }
        }

        @Override
        public final int getItemCount2() {
            // Row count of this section equals the options built in the constructor.
            return options.size();
        }

        @Override
        public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OptionViewHolder viewHolder = (OptionViewHolder) holder;
            SignalOption option = options.get(position);
            viewHolder.optionText.setText(option.text);

            // Signal types outside the five cases keep 0, which leaves the row with no start
            // drawable.
            int iconRes = 0;
            switch (option.signal.type_name) {
                case UWP_WINE_TYPE:
                    iconRes = R.drawable.not_my_type;
                    break;
                case UWP_REGIONAL_STYLE_NEG:
                    iconRes = R.drawable.not_my_style;
                    break;
                case UWP_GRAPE_TYPE_NEG:
                    iconRes = R.drawable.not_my_grape;
                    break;
                case UWP_WINE_PRICE:
                    iconRes = R.drawable.not_my_price;
                    break;
                case UWP_WINE_NEG:
                    iconRes = R.drawable.not_my_thing;
                    break;
                default:
                    break;
            }
            viewHolder.optionText.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);

            // A new listener is created on every bind, built with the option at this position, so
            // a recycled row never keeps an earlier option.
            viewHolder.itemView.setOnClickListener(new m_2(this, option, 16));
        }

        @Override
        public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.negative_signal_list_item, parent, false);
            return new OptionViewHolder(view);
        }

        public final class OptionViewHolder extends RecyclerView.ViewHolder {
            public TextView optionText;

            public OptionViewHolder(View itemView) {
                super(itemView);
                optionText = (TextView) itemView.findViewById(R.id.option);
            }
        }

        /**
         * Pairs a prepared signal with its row text; the same signal object is what gets
         * submitted, so metadata set on it later travels with it.
         */
        public final class SignalOption {
            public SignalInput signal;
            public String text;

            public SignalOption(SignalInput signal, String text) {
                this.signal = signal;
                this.text = text;
            }
        }
    }

    /**
     * Single static footer row with no data to bind.
     */
    public static final class FooterSectionAdapter extends DataBinder {

        public FooterSectionAdapter(BinderAdapter parent) {
            super(parent);
        }

        @Override
        public final int getItemCount2() {
            return 1;
        }

        @Override
        public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
        }

        @Override
        public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.negative_signal_footer_item, parent, false);
            return new FooterViewHolder(view);
        }

        public static final class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Single header row; matchForYou chooses the alternate header and sub header texts.
     */
    public static final class HeaderSectionAdapter extends DataBinder {
        public final boolean matchForYou;

        public HeaderSectionAdapter(BinderAdapter parent, boolean matchForYou) {
            super(parent);
            this.matchForYou = matchForYou;
        }

        @Override
        public final int getItemCount2() {
            return 1;
        }

        @Override
        public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.negative_signal_list_header_item, parent, false);
            HeaderViewHolder holder = new HeaderViewHolder(view);

            // The flag is fixed for the adapter, so setting the texts once at creation is enough;
            // when false, the layout's own texts remain.
            if (matchForYou) {
                holder.headerText.setText(R.string.match_for_you_negative_header);
                holder.subHeaderText.setText(R.string.match_for_you_negative_sub_header);
            }

            return holder;
        }

        @Override
        public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        }

        public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
            public final TextView headerText;
            public final TextView subHeaderText;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                headerText = (TextView) itemView.findViewById(R.id.header);
                subHeaderText = (TextView) itemView.findViewById(R.id.sub_header);
            }
        }
    }
}
