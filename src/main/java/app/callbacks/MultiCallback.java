/*
 * Routes callbacks from many unrelated listener interfaces through one class. Each instance pairs
 * a target object with an int kind, and each public method casts the target to the type it expects
 * and acts on it. The four methods that serve several purposes (onSearchQuery, onSuccess(),
 * onSuccess(Object) and apply) switch on kind to pick both the target type and the action; the
 * other methods ignore kind. A target of the wrong runtime type for the invoked method and kind
 * fails with ClassCastException.
 */
package app.callbacks;

import ac.g0_2;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.datatransport.cct.internal.LogResponse;

import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.soltator.activities.AddPlaceActivity;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.ScanningWineListImageActivity2;
import com.soltator.activities.SearchWineActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.ralvatix.fragments.SearchVintageResultsFragment;
import com.soltator.workers.SendFriendActionWorker;

import app.dispatch.DispatchRunnable;


import app.profile.SearchAllSoltatorFragment2;
import app.profile.UserProfileFragment;

import i9.e_2;

import app.userui.UserRowViewHolder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.misc.ImageTextReader;
import app.misc.ActivityResultHelper;
import app.misc.Debouncer;
import app.misc.FacebookPermissions;

import eventstore.t_2;

import app.checkout2.GooglePayHelper;
import app.checkout2.LegalTermsHelper;

import app.dispatch3.DispatchRunnable2;

import n8.f_2;
import n8.g_2;
import n8.h_2;
import n8.l_2;

import app.feed.ActivityFeedAdapter;
import app.feed.WelcomeHeaderItem;

import org.json.JSONException;

import app.adventures.AdventureLibraryFragment;
import app.pritaro.AdventureRepository;

import app.ui.adapters.ExploreHost;
import app.ui.adapters.FindFriendsAdapter;

import rn.FriendRecord;

import ui.binder.SwitchBinder;

import app.http.AccountSession;

import app.database.AppDatabaseHelper;

import app.search2.SearchHomeAdapter;

import okhttp3.Request;
import okhttp3.HttpUrl;

import app.adapters.ExploreResultsAdapter;

import cct.c_2;

import app.json.JsonHelper;

public final class MultiCallback implements m6.b_2.a_2, t_2.a_2, ub.a_2.a_3,
        h_2, f_2, c8.a_2.c_2,
        g_2, UserRowViewHolder.UserActionListener, SwitchBinder.SwitchListener, ActivityResultHelper.SuccessCallback,
        AdventureRepository.Callback, SearchHomeAdapter.SearchSelectionListener, Debouncer.DebounceListener,
        LegalTermsHelper.OnSuccessCallback {
    /**
     * Chooses the branch inside onSearchQuery, onSuccess(), onSuccess(Object) and apply. A value
     * with no matching case runs the default branch, which expects its own target type.
     */
    public final int kind;
    /**
     * The object every method acts on. Its runtime type must be the one the invoked method and
     * kind cast to, e.g. an AddPlaceActivity for a(LatLng) or a String country code for
     * buildRequest.
     */
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    /**
     * Handles a map tap on the add-place screen. It hides the keyboard, replaces any marker with
     * one at the tapped point, records the coordinates, may enable saving, then passes the map
     * delegate a value built from the stored coordinates.
     */
    @Override
    public void a(LatLng latLng) {
        AddPlaceActivity addPlaceActivity = (AddPlaceActivity) target;
            FacebookPermissions.hideKeyboard(addPlaceActivity.getApplicationContext(), addPlaceActivity.nameInput);
            addPlaceActivity.locationSelected = true;
            // Markers are cleared first so only the latest tapped point stays marked.
            addPlaceActivity.map.delegate.markers.clear();
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(latLng.latitude, latLng.longitude));
            Object markerIcon = addPlaceActivity.markerIcon;
            // Without a custom icon the options keep their default icon.
            if (markerIcon != null) {
                markerOptions.q = markerIcon;
            }
            addPlaceActivity.map.delegate.a(markerOptions);
            addPlaceActivity.latitude = latLng.latitude;
            addPlaceActivity.longitude = latLng.longitude;


        // Save is enabled only once both name and address hold non-blank text; a name of "  "
        // leaves the menu item as it was.
        if (addPlaceActivity.nameInput.getText().toString().trim().length() > 0) {
            if (addPlaceActivity.addressInput.getText().toString().trim().length() > 0) {
                addPlaceActivity.saveMenuItem.setEnabled(true);
            }
        }

        addPlaceActivity.map.delegate.e(e_2.u(new LatLng(addPlaceActivity.latitude, addPlaceActivity.longitude), 15.0f));
    }

    /**
     * The target decides the split: the library fragment gets the raw list, and any other target
     * must be a UserProfileFragment.
     */
    public void onAdventuresLoaded(List list) {
        // the adventure library lists them all
        if (target instanceof AdventureLibraryFragment) {
            ((AdventureLibraryFragment) target).showAdventures(list);
            return;
        }
        // The profile gets two lists that the repository singleton derives from the same input:
        // suggested adventures and active adventures.
        UserProfileFragment userProfileFragment = (UserProfileFragment) target;
        boolean z = UserProfileFragment.profileTipShown;
            userProfileFragment.showAdventures(AdventureRepository.getInstance().getSuggestedAdventures(list),
                    AdventureRepository.getInstance().getActiveAdventures(list));

    }

    @Override
    public void onSearchQuery(final String s) {
        // Unknown kinds fall to the default branch, which expects a SearchVintageResultsFragment
        // target.
        switch (kind) {
            case 9: {
                BaseWineListActivity baseWineListActivity = (BaseWineListActivity) this.target;
                int sortIndex = BaseWineListActivity.defaultSortIndex;
                // The query and mode 6 go to DispatchRunnable. runOnUiThread executes it at once
                // if already on the UI thread, and posts it otherwise.
                baseWineListActivity.runOnUiThread(new DispatchRunnable(baseWineListActivity, s, 6));
                break;
            }
            case 11: {
                SearchWineActivity searchWineActivity2 = (SearchWineActivity) target;
                // Posted to the view pager's message queue, so it runs after the current call
                // returns rather than inline.
                searchWineActivity2.viewPager.post(new app.callbacks2.DispatchRunnable(searchWineActivity2, s, 9));
                break;
            }
            case 15: {
                ((DecimalRatingFragment) target).bottomSheetBehaviour.Z = true;
                break;
            }
            case 24: {
                ExploreResultsAdapter exploreResultsAdapter = (ExploreResultsAdapter) target;
                ExploreHost exploreHost = exploreResultsAdapter.exploreHost;
                String trim = s.trim();
                ExploreResultsActivity exploreResultsActivity = (ExploreResultsActivity) exploreHost;
                // Blank input clears the filter: "  rosé " becomes "rosé", while "" or "   " store
                // null.
                exploreResultsActivity.searchText = TextUtils.isEmpty(trim) || trim.trim().length() <= 0 ? null : trim.trim();
                exploreResultsActivity.runOnUiThread(new DispatchRunnable2(exploreResultsActivity, 8));
                // The adapter's searchedTexts are cleared for every query, empty or not.
                exploreResultsAdapter.searchedTexts.clear();
                break;
            }

            default: {
                // The fragment keeps the raw, untrimmed query and reloads by calling loadNextPage
                // with 0L.
                SearchVintageResultsFragment searchVintageResultsFragment = (SearchVintageResultsFragment) target;
                searchVintageResultsFragment.searchQuery = s;
                searchVintageResultsFragment.loadNextPage(0L);
                break;
            }
        }
    }

    /**
     * Takes the provider's value, casts it to ia.a_2 and stores it through the target's b.set.
     */
    @Override
	public void g(ub.b_2 provider) {
        ia.c_2 crashlyticsController = (ia.c_2) target;
		Log.isLoggable("FirebaseCrashlytics", 3);
        crashlyticsController.b.set((ia.a_2) provider.get());
	}



    /**
     * Builds a request to the address-format autocomplete endpoint for the country code held in
     * target, carrying the current OAuth access token as a bearer header.
     */
    public Request buildRequest() {
        String country = (String) target;
        List<String> live = AccountSession.supportedLanguages;
        String s = JsonHelper.getBaseUrl() +
                "/ws/address_formats/" + country + "/autocomplete";
        HttpUrl.Builder urlBuilder = HttpUrl.get(s.replaceFirst("^ws", "http")).newBuilder();

        Request.Builder builder = new Request.Builder();
        builder.url(urlBuilder.build().toString().replaceFirst("^http", "ws"));
        // The token is read on every call, so the request carries whatever token the session holds
        // at build time.
        String bearerToken = AccountSession.currentOAuth.getAccessToken();
        builder.addHeader("Authorization", "Bearer " + bearerToken);
        return builder.build();
    }

    @Override
    public void onSuccess() {
        // kind 14 starts Google Pay, kind 22 opens the photo capture screen, and any other kind
        // toggles following for a FriendRecord target.
        switch (kind) {
            case 14: {
                OrderSummaryBaseActivity orderSummaryBaseActivity = (OrderSummaryBaseActivity) target;
                int defaultValue = OrderSummaryBaseActivity.defaultValue;
                try {
                    // The cart total, currency and merchant name plus the Stripe publishable key
                    // feed the payment request. A JSONException while building it is only logged,
                    // so startGooglePayPayment is not called.
                    CartBackend cart = orderSummaryBaseActivity.getCart2();
                    String publishableKey = orderSummaryBaseActivity.getString(R.string.STRIPE_PUBLISHABLE_KEY);
                    GooglePayHelper instance = GooglePayHelper.INSTANCE;
                    GooglePayHelper.startGooglePayPayment(orderSummaryBaseActivity, GooglePayHelper.createPaymentDataRequest(cart.total_amount, cart.currency, cart.merchant.getName(), publishableKey));
                } catch (JSONException e10) {
                    Log.e("OrderSummaryBaseActivity", "JSONException", e10);
                }
                break;
            }
            case 22: {
                WelcomeHeaderItem feedItem = (WelcomeHeaderItem) target;
                int viewType = WelcomeHeaderItem.viewType;
                feedItem.activity.startActivity(new Intent(feedItem.activity, CapturePostPhotoActivity.class));
                break;
            }
            default: {
                FriendRecord friendRecord = (FriendRecord) target;
                SendFriendActionWorker.FriendActionType friendActionType;
                // Flips the stored flag and picks the matching action: a followed friend gets
                // UNFOLLOW, a friend not followed gets FOLLOWING.
                if (friendRecord.friend.getIs_following()) {
                    friendRecord.friend.setIs_following(Boolean.FALSE);
                    friendActionType = SendFriendActionWorker.FriendActionType.UNFOLLOW;
                } else {
                    friendRecord.friend.setIs_following(Boolean.TRUE);
                    friendActionType = SendFriendActionWorker.FriendActionType.FOLLOWING;
                }
                // The action is queued through the worker with the friend's id, and the local
                // record is updated right away without waiting for it.
                SendFriendActionWorker.enqueueAction(friendRecord.friend.getFriend_soltatorId(), friendActionType);
                friendRecord.friend.setScreen(2);
                // Saved after the flag and setScreen(2) change, so the stored row reflects the
                // toggle.
                AppDatabaseHelper.getUsersFbFriendsDao2().insertOrReplace(friendRecord.friend);
                break;
            }
        }
    }


    @Override
    public void onSuccess(Object o) {
        // kind 4 expects a FirebaseMessaging target and a g0_2 result. Any other kind treats o as
        // recognised text for an ImageTextReader callback.
        switch (kind) {
            case 4: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                g0_2 pendingResult = (g0_2) o;
                // Acts only when the messaging object's g.b() is true and the result's h.a() is
                // non-null.
                if (firebaseMessaging.g.b() && pendingResult.h.a() != null) {
                    boolean syncing;
                    // The g flag is read while holding the result's lock. g(0L) is then called
                    // after the lock is released, and only when the flag was false.
                    synchronized (pendingResult) {
                        syncing = pendingResult.g;
                    }
                    if (!syncing) {
                        pendingResult.g(0L);
                    }
                }
                break;
            }
            default: {
                ImageTextReader.TextRecognitionCallback textRecognitionCallback = (ImageTextReader.TextRecognitionCallback) target;
                dd.a_2 text = (dd.a_2) o;
                int flags = ImageTextReader.NO_FLAGS;
                // Only field b of the result reaches the callback.
                textRecognitionCallback.onTextRecognized(text.b);
                break;
            }
        }
    }

    /**
     * Any user action redraws the whole find-friends list.
     */
    @Override
    public void onUserAction() {
        ((FindFriendsAdapter) target).notifyDataSetChanged();
    }

    @Override
    public Object d() {
        return ((l6.d_2) target).e();
    }

    @Override
    public void onSearchSelected(String search,String action) {
        // Forwards both values unchanged to the fragment's callbacks.
        SearchAllSoltatorFragment2 searchAllSoltatorFragment = (SearchAllSoltatorFragment2) target;
        searchAllSoltatorFragment.callbacks.onSearchSelected(search, action);
    }

    /**
     * cancel(false) keeps the scheduled task from starting if it has not run yet, but does not
     * interrupt it if it is already running.
     */
    @Override
    public void onComplete(l_2 task) {
        ((ScheduledFuture) target).cancel(false);
    }

    @Override
    public void onFailure(Exception exc) {
        // Any failure ends the scan with null matches, whatever the exception.
        ScanningWineListImageActivity2 scanningWineListImageActivity2 = (ScanningWineListImageActivity2) target;
        int flag = ScanningWineListImageActivity2.DEFAULT_FLAG;
        scanningWineListImageActivity2.finishWithMatches(null);
    }

    @Override
    public Object apply(Object obj) {
        try {
            // kind 0 posts a batch through the target backend and maps the outcome to a c_2.b_2 of
            // status, redirect URL and wait. Any other kind works on the event store's database.
            switch (kind) {
                case 0: {
                    c_2 backend = (c_2) target;
                    c_2.a_2 request = (c_2.a_2) obj;
                    Logging.i("CctTransportBackend", String.format("Making request to: %s", request.a));
                    HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30000 ms while the read timeout comes from
                    // the backend's g. Redirects are not followed, so 301, 302 and 307 come back
                    // to the caller as results.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.5"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    // The X-Goog-Api-Key header is sent only when the request carries a key.
                    String apiKey = request.c;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }

                    // Write the gzipped request body.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream stream = new GZIPOutputStream(outputStream)) {
                        // Closing the resources finishes the gzip stream, writing its trailer,
                        // before getResponseCode is read. Failures here become synthetic statuses:
                        // 500 when the host cannot be reached, 400 for an encoding or any other
                        // I/O failure.
                        backend.a.b(request.b, new BufferedWriter(new OutputStreamWriter(stream)));
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new c_2.b_2(500, null, 0L);
                    } catch (mb.b_2 | IOException e) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new c_2.b_2(400, null, 0L);
                    }

                    // From here an IOException is not caught locally; it reaches the outer catch
                    // and is rethrown.
                    int responseCode = connection.getResponseCode();
                    Logging.i("CctTransportBackend", String.format("Status Code: %d", responseCode));
                    Logging.d("CctTransportBackend", "Content-Type: %s",
                            connection.getHeaderField("Content-Type"));
                    Logging.d("CctTransportBackend", "Content-Encoding: %s",
                            connection.getHeaderField("Content-Encoding"));
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = connection.getHeaderField("Location");
                        return new c_2.b_2(responseCode, new URL(location), 0L);
                    }
                    // Any other non-200 code, such as 404 or 503, returns the code with no URL and
                    // a wait of 0.
                    if (responseCode != 200) {
                        return new c_2.b_2(responseCode, null, 0L);
                    }
                    // The body is unzipped only when the response declares Content-Encoding gzip.
                    try (InputStream inputStream = connection.getInputStream();
                         InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream) : inputStream) {
                        // On 200 the wait is the nextRequestWaitMillis of the parsed LogResponse.
                        long nextRequestWait = LogResponse.fromJson(new BufferedReader(new InputStreamReader(stream))).getNextRequestWaitMillis();
                        return new c_2.b_2(responseCode, null, nextRequestWait);
                    }
                }

                default: {
                    t_2 eventStore = (t_2) target;
                    SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                    com.google.android.datatransport.Encoding encoding = t_2.y;
                    // Deletes every row of log_event_dropped, then sets last_metrics_upload_ms to
                    // eventStore.c.a() on the same database; this branch returns null.
                    sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                    sQLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.c.a()).execute();
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions, which apply cannot declare, leave unchanged through sneakyThrow
            // instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable is thrown as-is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); no value is
        // ever returned.
        throw (T) thrown;
    }
}
