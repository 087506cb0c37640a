/*
 * Bundles unrelated callbacks behind three shared fields whose types change with the method
 * called: owner, state and extra are cast afresh in each callback. The transaction function turns
 * a cursor of dropped-event counts into per-source metrics, then adds the upload time window read
 * from the database, the database size and the app namespace to build one ClientMetrics. The other
 * methods start a shipping-location load, cache a messaging token, update a review like count,
 * switch taste profile tabs and forward an explore result click.
 */
package eventstore;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.ChipGroup;
import com.google.firebase.messaging.FirebaseMessaging;
import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.viewModels.QuantityPickerViewModel;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.analytics.event.Analytics;
import callbacks.ShippingLocationsCallback;
import crash.CrashReporter;
import app.ui.holders.ReviewViewHolder;
import app.http.AccountSession;
import app.locale.LocaleProvider;
import com.google.android.datatransport.runtime.logging.Logging;
import app.market.TasteProfileCardAdapter;
import metrics.ClientMetrics;
import metrics.DroppedEventCount;
import metrics.GlobalMetrics;
import metrics.LogSourceMetrics;
import metrics.StorageMetrics;
import metrics.TimeWindow;
import app.misc.ActivityResultHelper;
import app.misc.MarketStatsLoader;
import observers.ShippingLocationsObserver;
import app.misc.RequestHelper;

public final class EventStoreDelegate implements EventStoreTransaction.Function, n8.k_2, ActivityResultHelper.SuccessCallback, MarketStatsLoader.MerchantsCallback, RequestHelper.Callback, ChipGroup.OnCheckedChangeListener, View.OnClickListener {
    public final Object owner;
    public final Object state;
    public final Object extra;

    public EventStoreDelegate(Object owner, Object state, Object extra) {
        this.owner = owner;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public void onMerchantsLoaded(List list) {
        BaseGooglePayActivity baseGooglePayActivity = (BaseGooglePayActivity) this.owner;
        CartBackend cartBackend = (CartBackend) this.state;
        Intent intent = (Intent) this.extra;
        // A finishing activity is left alone; otherwise the observer is attached before the
        // shipping-location request is enqueued, and any exception from either step is recorded to
        // the crash reporter and swallowed.
        if (!baseGooglePayActivity.isFinishing()) {
            try {
                baseGooglePayActivity.quantityPickerViewModel.shippingLocations.observe(baseGooglePayActivity, new ShippingLocationsObserver(baseGooglePayActivity, cartBackend, list, intent));
                QuantityPickerViewModel model = baseGooglePayActivity.quantityPickerViewModel;
                long merchantId = cartBackend.merchant_id;
                AccountSession.getInstance().getRestInterface().getValidShippingLocations(merchantId, null).enqueue(new ShippingLocationsCallback(model));
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    @Override
    public n8.l_2 then(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.owner;
        String scope = (String) this.state;
        com.google.firebase.messaging.a_2.a_3 cachedToken = (com.google.firebase.messaging.a_2.a_3) this.extra;
        String token = (String) obj;
        com.google.firebase.messaging.a_2 store = FirebaseMessaging.c(firebaseMessaging.d);
        String id = firebaseMessaging.d();
        String version = firebaseMessaging.j.a();
        // Writing under the store's lock keeps this write from interleaving with other code that
        // locks the same store; commit writes synchronously before the lock is released.
        synchronized (store) {
            String encoded = com.google.firebase.messaging.a_2.a_3.a(token, version, System.currentTimeMillis());
            // A null encoding means nothing is cached, but the token is still compared and
            // returned below.
            if (encoded != null) {
                SharedPreferences.Editor editor = store.a.edit();
                editor.putString(store.a(id, scope), encoded);
                editor.commit();
            }
        }
        // An unchanged token skips the f call; a missing cache entry counts as changed.
        if (cachedToken == null || !token.equals(cachedToken.a)) {
            firebaseMessaging.f(token);
        }
        return n8.o_2.forResult(token);
    }

    @Override
    public void onSuccess() {
        ReviewViewHolder reviewViewHolder = (ReviewViewHolder) this.owner;
        View view = (View) this.state;
        Review review = (Review) this.extra;
        // The view's tag holds the like count as an Integer and must be set beforehand; it moves
        // by one toward the checkbox state, e.g. 4 becomes 5 on a like, and the local like record
        // is updated to match.
        if (reviewViewHolder.binding.likes.isChecked()) {
            view.setTag(Integer.valueOf(((Integer) view.getTag()).intValue() + 1));
            ActivityLikeWorker.updateLocalLike(review.getActivityId());
        } else {
            view.setTag(Integer.valueOf(((Integer) view.getTag()).intValue() - 1));
            ActivityUnlikeWorker.unlikeLocallyById(review.getActivityId(), null);
        }
        // The label shows the updated tag value formatted for the app's locale.
        reviewViewHolder.binding.likes.setText(String.format(LocaleProvider.getInstance().getLocale(), "%d", Integer.valueOf(((Integer) view.getTag()).intValue())));
    }

    @Override
    public Object apply(Object obj) {
        EventStoreTransaction eventStoreTransaction = (EventStoreTransaction) this.owner;
        Map map = (Map) this.state;
        ClientMetrics.Builder builder = (ClientMetrics.Builder) this.extra;
        Cursor cursor = (Cursor) obj;
        DroppedEventCount.Reason defaultReason = DroppedEventCount.Reason.REASON_UNKNOWN;
        // Each row gives a log source name, a numeric reason code and a count.
        while (cursor.moveToNext()) {
            String string = cursor.getString(0);
            int i = cursor.getInt(1);
            DroppedEventCount.Reason reason;
            // Codes map 1 to MESSAGE_TOO_OLD, 2 to CACHE_FULL, 3 to PAYLOAD_TOO_BIG, 4 to
            // MAX_RETRIES_REACHED, 5 to INVALID_PAYLOD and 6 to SERVER_ERROR; 0 gives
            // REASON_UNKNOWN silently, and any other code is logged and then also gives
            // REASON_UNKNOWN.
            if (i != 0) {
                reason = DroppedEventCount.Reason.MESSAGE_TOO_OLD;
                if (i != 1) {
                    reason = DroppedEventCount.Reason.CACHE_FULL;
                    if (i != 2) {
                        reason = DroppedEventCount.Reason.PAYLOAD_TOO_BIG;
                        if (i != 3) {
                            reason = DroppedEventCount.Reason.MAX_RETRIES_REACHED;
                            if (i != 4) {
                                reason = DroppedEventCount.Reason.INVALID_PAYLOD;
                                if (i != 5) {
                                    reason = DroppedEventCount.Reason.SERVER_ERROR;
                                    if (i != 6) {
                                        Logging.d("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", i);
                                        reason = defaultReason;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                reason = defaultReason;
            }
            long count = cursor.getLong(2);
            // Rows are grouped by source in the passed map, e.g. a row of source src, code 3 and
            // count 12 adds a PAYLOAD_TOO_BIG count of 12 to the list under src; a later row for
            // the same source appends to that list.
            if (!map.containsKey(string)) {
                map.put(string, new ArrayList<>());
            }
            ((List) map.get(string)).add(new DroppedEventCount(count, reason));
        }
        // Every entry in map, including any it held before this call, becomes one LogSourceMetrics
        // with a read-only view of its list, in the map's iteration order.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // result unused
            new ArrayList<>();
            String key = (String) entry.getKey();
            List list = (List) entry.getValue();
            LogSourceMetrics logSourceMetrics = new LogSourceMetrics(key, Collections.unmodifiableList(list));
            builder.logSourceMetrics.add(logSourceMetrics);
        }
        // The current clock time is handed to TimeWindowLoader along with the cursor over
        // last_metrics_upload_ms; that query runs in its own transaction, which is always ended in
        // finally.
        long now = eventStoreTransaction.clock.getTime();
        SQLiteDatabase database = eventStoreTransaction.getDatabase();
        database.beginTransaction();
        TimeWindow timeWindow;
        try {
            timeWindow = (TimeWindow) EventStoreTransaction.readCursor(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new TimeWindowLoader(now));
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        builder.window = timeWindow;
        // Database size is page size times page count, e.g. 4096 bytes times 250 pages gives
        // 1,024,000 bytes; the limit comes from the default config.
        long pageCount = eventStoreTransaction.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
        long currentSize = eventStoreTransaction.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
        long maxSize = EventStoreConfig.DEFAULT.maxStorageSizeInBytes;
        StorageMetrics storageMetrics = new StorageMetrics(currentSize, maxSize);
        builder.globalMetrics = new GlobalMetrics(storageMetrics);
        builder.appNamespace = eventStoreTransaction.appNamespaceProvider.get();
        // The result copies the builder's window, metrics and namespace, with the metrics list
        // wrapped read-only.
        return new ClientMetrics(builder.window, Collections.unmodifiableList(builder.logSourceMetrics), builder.globalMetrics, builder.appNamespace);
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, int i) {
        TasteProfileCardAdapter tasteProfileCardAdapter = (TasteProfileCardAdapter) this.owner;
        TasteProfileCardAdapter.TasteProfileViewHolder tasteProfileViewHolder = (TasteProfileCardAdapter.TasteProfileViewHolder) this.state;
        View view = (ViewGroup) this.extra;
        // getCheckedChipId returns -1 when no chip is checked, so clearing the selection does
        // nothing.
        if (-1 != chipGroup.getCheckedChipId()) {
            tasteProfileCardAdapter.moveStardustTo(tasteProfileViewHolder.stardustView, view.findViewById(chipGroup.getCheckedChipId()));
            // The like chip selects the like adapter; any other checked chip selects the dislike
            // adapter.
            tasteProfileViewHolder.preferencesList.setAdapter(chipGroup.getCheckedChipId() == R.id.like ? tasteProfileCardAdapter.likeAdapter : tasteProfileCardAdapter.dislikeAdapter);
            // Each tab switch is tracked with the club's profile id and the header text.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", tasteProfileCardAdapter.profileId, "Type", "Signup", "Page", tasteProfileCardAdapter.getHeaderText(), "Action", "Switch tab");
        }
    }

    /** A flavour of an explore result row was tapped: the row's wine opens. */
    @Override
    public final void onClick(View view) {
        ((app.adapters.ExploreResultsAdapter) this.owner).onVintageClicked((com.soltator.databasemanager.vivinomodels.Vintage) this.state, (holders.VintageViewHolder) this.extra);
    }
}
