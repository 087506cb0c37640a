/*
 * Lets the user pick a shipping state for a country. It reads the country and flow options from
 * the launching intent, fetches that country's address format, and lists the state field's entries
 * in a searchable RecyclerView, where each entry maps a state code to a state name. A pick goes
 * through CartManager.placeOrder unless stateRequested is already set, and then through
 * CartShippingUpdateTask. The task's listener either shows a cart error, finishes with an optional
 * result, or hands the state to the quantity picker args. allStates holds the full or pre-filtered
 * list, and search narrows it into the adapter's entries.
 */
package app.ui;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.fragments.QuantityPickerBottomSheet;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.FieldListEntry;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;

import app.analytics.event.Analytics;
import app.misc.CartManager;
import app.misc.CartShippingUpdateTask;
import app.misc.MessageUtils;
import app.misc.ShippingDestinationHelper;
import app.misc.TrackingSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

public class ShippingDestinationActivity extends BaseGooglePayActivity {

    public RecyclerView recyclerView;
    public SearchView searchView;
    public View progressContainer;

    /**
     * Full state list, already narrowed by stateFilters when they are given. It stays null until a
     * usable response arrives, and becomes null when the filters leave nothing; while it is null,
     * search does nothing.
     */
    public ArrayList<HashMap<String, String>> allStates;

    /**
     * When true, the cart price failure check is skipped and the screen finishes anyway.
     */
    public boolean fromPill;
    /**
     * Cart whose price-check result decides the failure path; null when the extra is absent.
     */
    public Long shoppingCartId;

    public String countryCode;
    public String source;
    public TrackingSource fromScreen;
    /**
     * Allowed state values; when set, only entries matching them are listed.
     */
    public List<String> stateFilters;
    /**
     * When present, a successful update returns to the picker with the chosen state instead of
     * finishing the screen.
     */
    public QuantityPickerBottomSheet.QuantityPickerArgs argModel;
    /**
     * Set when a pick happens after stateRequested; only then is a RESULT_OK intent attached on
     * finish.
     */
    public boolean userStateUpdated;
    /** Set once a state request for the cart has succeeded. */
    public boolean stateRequested;
    public AddressFormat addressFormat2;
    /**
     * Must be non-null by the time onCreate requests the address format.
     */
    public SoltatorGoRestInterface restInterface;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shipping_destination);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        // Every extra is optional, and an absent one leaves its field at its default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("countryCode")) {
                countryCode = bundle.getString("countryCode");
            }
            if (bundle.containsKey("FROM_SCREEN")) {
                fromScreen = (TrackingSource) bundle.getSerializable("FROM_SCREEN");
            }
            if (bundle.containsKey("arg_model")) {
                argModel = (QuantityPickerBottomSheet.QuantityPickerArgs) bundle.getSerializable("arg_model");
            }
            if (bundle.containsKey("source")) {
                source = bundle.getString("source");
            }
            if (bundle.containsKey("ARG_FROM_PILL")) {
                fromPill = bundle.getBoolean("ARG_FROM_PILL");
            }
            if (bundle.containsKey("ARG_SHOPPING_CART_ID")) {
                shoppingCartId = bundle.getLong("ARG_SHOPPING_CART_ID");
            }
            if (bundle.containsKey("ARG_STATE_FILTERS")) {
                stateFilters = (List<String>) bundle.getSerializable("ARG_STATE_FILTERS");
            }
        }

        // Without a country code there is nothing to look up, so the screen closes before any
        // tracking or view setup.
        if (TextUtils.isEmpty(countryCode)) {
            supportFinishAfterTransition();
            return;
        }

        tracker.track(Analytics.AnalyticsEvent.STATE_CODE_REQUEST_SHOW, "Source", source);

        recyclerView = findViewById(R.id.recycler_view);
        // The adapter starts without entries, so the list is empty until the address format
        // arrives.
        recyclerView.setAdapter(new StateListAdapter());
        progressContainer = findViewById(R.id.progress_bar_container);
        // Progress stays visible until the request answers, whether it succeeds or fails.
        showProgress();
        restInterface.getAddressFormat(countryCode).enqueue(new Callback<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    addressFormat2 = response.body();
                    if (addressFormat2 != null) {
                        HashMap<String, Field> fieldsMap = addressFormat2.fields;
                        // The states sit at fields["state"].list.entries; a null at any level
                        // leaves allStates null and the list empty.
                        if (fieldsMap != null && fieldsMap.containsKey("state")) {
                            Field field = addressFormat2.fields.get("state");
                            if (field != null) {
                                FieldListEntry listEntry = field.list;
                                if (listEntry != null) {
                                    ArrayList<HashMap<String, String>> entries = listEntry.entries;
                                    if (entries != null) {
                                        allStates = entries;
                                        // Filter the states
                                        if (stateFilters != null) {
                                            // An entry is kept only if it has the first filtered
                                            // string as a key and the value under that key is also
                                            // in the filtered list. For example, with filtered [k,
                                            // v], the entry {k: v} stays and {k: w} is dropped. A
                                            // null or empty result empties the list.
                                            List<String> filtered = ShippingDestinationHelper.filterEntries(field, stateFilters);
                                            if (filtered == null || filtered.isEmpty()) {
                                                allStates = null;
                                            } else {
                                                allStates = field.list.entries.stream()
                                                        .filter(s -> s.containsKey(filtered.get(0)) && filtered.contains(s.get(filtered.get(0))))
                                                        .collect(Collectors.toCollection(ArrayList::new));
                                            }
                                        }
                                        // A null query shows all of allStates.
                                        filterStates(null);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressFormat> call, Throwable t) {
                // On failure the list stays empty and no message is shown.
                hideProgress();
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_shipping_destination, menu);
        // Search runs on every keystroke as well as on submit, so the list narrows while the user
        // types; submitting also takes focus off the field.
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search_action).getActionView();
        searchView.setQueryHint(getString(R.string.your_shipping_destination));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterStates(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterStates(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows all of allStates for a null or empty query and only the matching entries otherwise; it
     * does nothing while allStates is null.
     */
    public final void filterStates(String query) {
        if (allStates != null) {
            StateListAdapter adapter = (StateListAdapter) recyclerView.getAdapter();
            if (TextUtils.isEmpty(query)) {
                // Only the full-list case is posted to the list's message queue; the filtered case
                // updates the adapter immediately.
                recyclerView.post(() -> {
                    adapter.entries = allStates;
                    adapter.notifyDataSetChanged();
                });
            } else {
                ArrayList<HashMap<String, String>> filteredEntries = new ArrayList<>();
                for (HashMap<String, String> stringStringHashMap : allStates) {
                    for (String s : stringStringHashMap.keySet()) {
                        // Only the first key of each map is tested, because the loop always breaks
                        // after one pass. An entry matches when its code equals the query ignoring
                        // case or its name contains it; for example, "new" matches the name "New
                        // York" but the code "NY" only matches the query "ny".
                        if (s.toLowerCase().equals(query.toLowerCase()) || stringStringHashMap.get(s).toLowerCase().contains(query.toLowerCase())) {
                            filteredEntries.add(stringStringHashMap);
                        }
                        break;
                    }
                }
                adapter.entries = filteredEntries;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final View getProgressView() {
        return progressContainer;
    }

    /**
     * Adapter over entries, with one code and name per row; the row click handler and
     * onStateSelected read the same list that filterStates replaces.
     */
    public final class StateListAdapter extends RecyclerView.Adapter {
        public final ShippingDestinationActivity activity = ShippingDestinationActivity.this;

        public ArrayList<HashMap<String, String>> entries;

        /**
         * Runs the cart shipping update on a single-use background thread and reacts through the
         * listener. Calling shutdown right after execute still lets the submitted task finish, and
         * the thread then ends.
         */
        public final void selectState(String stateCode) {
            showProgress();

            CartManager.CartPricesListener cartListener = new CartManager.CartPricesListener() {
                @Override
                public void onPricesChecked(Map<Long, Boolean> checkPriceResponse, String errorMessage, String errorMessageAppendix) {
                    hideProgress();
                    // When the screen was not opened from the pill, a false price result for
                    // shoppingCartId stops here: the server message is shown and the screen stays
                    // open. A missing id or a true result falls through to finishing.
                    if (!fromPill) {
                        if (shoppingCartId != null && checkPriceResponse.containsKey(shoppingCartId) && !checkPriceResponse.get(shoppingCartId)) {
                            tracker.track(Analytics.AnalyticsEvent.STATE_CODE_REQUEST_ACTION, "Source", source, "Action", "Fail-cart", "App Message: " + errorMessage + " <--> Server message: " + errorMessageAppendix);
                            MessageUtils.showMessage(ShippingDestinationActivity.this, errorMessageAppendix);
                            return;
                        }
                    }

                    // A result is set only after a user state change; otherwise the screen
                    // finishes without setting one.
                    if (userStateUpdated) {
                        Intent intent = new Intent();
                        intent.putExtra("FROM_SCREEN", fromScreen);
                        intent.putExtra("ARG_USER_STATE_UPDATED", userStateUpdated);
                        setResult(RESULT_OK, intent);
                    }
                    supportFinishAfterTransition();
                }

                @Override
                public void onComplete() {
                    tracker.track(Analytics.AnalyticsEvent.STATE_CODE_REQUEST_ACTION, "Source", source, "Action", "Success");
                    hideProgress();
                    // With picker args, the chosen state is written into them and the picker is
                    // confirmed instead of the screen finishing.
                    if (argModel != null) {
                        argModel.shippingState = stateCode;
                        onPickerConfirmed(argModel);
                    } else {
                        if (userStateUpdated) {
                            Intent intent = new Intent();
                            intent.putExtra("FROM_SCREEN", fromScreen);
                            intent.putExtra("ARG_USER_STATE_UPDATED", userStateUpdated);
                            setResult(RESULT_OK, intent);
                        }
                        supportFinishAfterTransition();
                    }
                }
            };

            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new CartShippingUpdateTask(countryCode, "state", stateCode, ShippingDestinationActivity.this, cartListener));
            executor.shutdown();
        }

        /**
         * The picked state becomes the user's own first (LoginCallbackHandler comes back here once
         * it is saved), then goes on to the carts.
         */
        public final void onStateSelected(String stateCode) {
            // When a state request has already gone through, go straight to the cart update and
            // mark the result as a user state change.
            if (stateRequested) {
                userStateUpdated = true;
                selectState(stateCode);
                return;
            }
            showProgress();
            // The code comes from a row of these same entries, so the lookup finds the name stored
            // under it.
            String stateName = entries.stream().filter(entry -> entry.containsKey(stateCode)).findFirst().get().get(stateCode);
            CartManager.placeOrder(activity, countryCode, "state", stateCode, stateName, new LoginCallbackHandler(this, stateCode));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            StateViewHolder stateViewHolder = new StateViewHolder(LayoutInflater.from(ShippingDestinationActivity.this).inflate(R.layout.select_shipping_destination_row_item, parent, false));
            // The click reads its row from the holder's current adapter position at click time, so
            // it stays correct after filtering replaces entries; the state code is the map's first
            // key.
            stateViewHolder.itemView.setOnClickListener(v -> onStateSelected((String) entries.get(stateViewHolder.getAdapterPosition()).keySet().toArray()[0]));
            return stateViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StateViewHolder stateViewHolder = (StateViewHolder) holder;
            Map<String, String> map = entries.get(position);
            // Each entry is expected to hold one code-name pair; if a map had more keys, the last
            // one iterated would be shown.
            for (String key : map.keySet()) {
                stateViewHolder.stateCode.setText(key);
                stateViewHolder.stateName.setText(map.get(key));
            }
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until entries is set.
            return entries != null ? entries.size() : 0;
        }

        public final class StateViewHolder extends RecyclerView.ViewHolder {
            public TextView stateName;
            public TextView stateCode;

            public StateViewHolder(View itemView) {
                super(itemView);
                stateCode = itemView.findViewById(R.id.state_code);
                stateName = itemView.findViewById(R.id.state_name);
            }
        }
    }
}
