/*
 * Adapts one object to many unrelated listener interfaces. Each callback method casts the stored
 * target to the type that callback expects and forwards work to it, so an instance only works for
 * the callbacks that match the target it was built with. Only the no-argument onSuccess branches
 * on kind: 7 selects the comment feed, 8 the Facebook friends list, and any other value the
 * Twitter friends list. The other methods each do one job: paging data into a source, grouping
 * cursor rows into sets, saving camera bitmaps, toggling review-screen panels, loading search
 * results, wiring analytics listeners and completing tasks.
 */
package app.dispatch2;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;

import com.google.android.datatransport.Encoding;
import com.google.android.material.chip.ChipGroup;
import com.stripe.android.stripe3ds2.views.ChallengeZoneWebView;
import com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.FacebookFriendsActivity;
import com.soltator.activities.TwitterFriendsActivity;
import com.soltator.camera.CameraFragment;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.jsonModels.Mode;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.settings.SettingsFragment2;
import com.soltator.views.AnimationUtils;
import com.soltator.workers.SendFriendActionWorker;

import com.google.android.datatransport.runtime.TransportContext;

import app.dispatch2.n_2;

import app.profile.SearchAllSoltatorFragment2;
import app.profile.VintageLoadCallback;
import app.misc.ActivityResultHelper;
import app.misc.EngagementCardLauncher;
import app.misc.FacebookPermissions;
import app.misc.ImageFileUtils;
import app.misc.ImageTextReader;
import app.misc.ReminderPopup;
import app.misc.ShippingDestinationHelper;
import app.misc.TextFormatter;
import app.search.AlgoliaWineSearch;
import app.search.SearchResultItem;
import app.camera.CameraMode;
import app.camera.LabelScanSaver;
import app.ui.binding.SwitchableLayoutBinding;
import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.tasks2.DispatchTask;
import app.availability.ActionAvailability;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import eventstore.t_2;

import la.m0_2;

import soltator.web.app.R;

import za.j0_2;

/**
 * One callback object serving many listener interfaces; {@code kind} selects the behaviour
 * where several screens share the same callback method.
 */
public final class CallbackAdapter
        implements m6.b_2.a_2,
        t_2.a_2,
        ub.a_2.a_3,
        n8.c_2,
        n8.g_2,
        n8.f_2,
        ThreeDS2WebViewClient.OnHtmlSubmitListener,
        ActivityResultHelper.SuccessCallback,
        EngagementCardLauncher.EngagementHost,
        qv.c_2.h_2,
        ReminderPopup.ReminderStyle,
        ChipGroup.OnCheckedChangeListener,
        AlgoliaWineSearch.ItemUpdateListener,
        n8.h_2,
        ShippingDestinationHelper.FieldsCallback,
        l3.g_2.b_2,
        Preference.OnPreferenceClickListener {

    /**
     * Read only by onSuccess(); values other than 7 and 8 fall through to the Twitter branch.
     */
    public final int kind;
    /**
     * Each callback casts this to its own expected type, so a mismatched target fails with
     * ClassCastException at the first cast.
     */
    public final Object target;

    @Override
    public final void onPageLoaded(List list, Long nextKey) {
        l3.g_2.d_2 callback = (l3.g_2.d_2) ((l3.g_2.c_2) this.target);
        // When a.a() reports true, the page is dropped and the source's keys stay unchanged.
        if (callback.a.a()) {
            return;
        }
        l3.g_2 dataSource = callback.b;
        // The key is updated under the source's lock c, and e is cleared, before the list is
        // delivered, so the new key is in place by the time the page is handed on.
        synchronized (dataSource.c) {
            dataSource.e = null;
            dataSource.d = nextKey;
        }
        callback.a.b(new l3.h_2(list, 0, 0, 0));
    }

    /**
     * Drains the cursor into the target map, keyed by the long in column 0; each row adds a
     * t_2.b_2 built from columns 1 and 2 to that key's set. For example, rows (5,"x","y") and
     * (5,"z","w") give the map an entry 5 holding two elements, and an empty cursor leaves the map
     * untouched.
     */
    @Override
    public final Object apply(Object obj) {
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        Encoding storeConstant = t_2.y;
        while (cursor.moveToNext()) {
            long rowId = cursor.getLong(0);
            Set set = (Set) map.get(rowId);
            // The set for a key is created on its first row and reused for later rows with the
            // same key.
            if (set == null) {
                set = new HashSet();
                map.put(rowId, set);
            }
            set.add(new t_2.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    /**
     * Writes the bitmap to a new camera file, then records the scan: SINGLE camera mode saves with
     * Mode.LISTED, any other mode with Mode.PERSISTED.
     */
    public final void b(Bitmap bitmap) {
        CameraFragment cameraFragment = (CameraFragment) this.target;
        Objects.requireNonNull(cameraFragment);
        try {
            File createCameraFile = ImageFileUtils.createCameraFile();
            ImageFileUtils.compressToFile(bitmap, createCameraFile);
            new LabelScanSaver().saveScan(createCameraFile, cameraFragment.cameraMode, cameraFragment.cameraMode == CameraMode.SINGLE ? Mode.LISTED : Mode.PERSISTED);
            cameraFragment.onImageSaved(createCameraFile);
        } catch (IOException e) {
            Log.e("CameraFragment", "IOException", e);
        }
    }

    @Override
    public final Object d() {
        n_2 initializer = (n_2) this.target;
        for (TransportContext item : initializer.b.X()) {
            initializer.c.cancel(item, 1);
        }
        return null;
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        DecimalReviewFragment decimalReviewFragment = (DecimalReviewFragment) this.target;
        app.collection.KeyedCache<String> pendingDrafts = DecimalReviewFragment.pendingDrafts;
        // Does nothing unless the fragment is attached; all show and hide steps go into one
        // child-fragment transaction committed at the end, so the panels change together.
        if (decimalReviewFragment.isAdded()) {
            FragmentManager supportFragmentManager = decimalReviewFragment.getChildFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // A checked id of -1 means no chip is selected, so the review actions panel shows only
            // when every chip is cleared.
            if (-1 == chipGroup.getCheckedChipId()) {
                transaction.show(decimalReviewFragment.reviewActionsFragment);
            } else {
                transaction.hide(decimalReviewFragment.reviewActionsFragment);
            }
            decimalReviewFragment.updateGuideline();
            ((MotionLayout) decimalReviewFragment.binding.separator).transitionToState(R.id.state_collapsed);
            // The flavour panel is optional; when it is null only the mention chip is handled.
            if (decimalReviewFragment.flavourFragment != null) {
                if (decimalReviewFragment.binding.extra.tag.addFlavourChip.getId() == chipGroup.getCheckedChipId()) {
                    transaction.show(decimalReviewFragment.flavourFragment);
                    // The soft keyboard is hidden while flavours show, and this is skipped when
                    // the fragment has no activity.
                    if (decimalReviewFragment.getActivity() != null) {
                        ((InputMethodManager) decimalReviewFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(decimalReviewFragment.binding.tag.reviewNote.getWindowToken(), 0);
                    }
                    Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Flavours tab");
                } else {
                    // Any other chip hides the flavour panel and brings the keyboard back.
                    transaction.hide(decimalReviewFragment.flavourFragment);
                    decimalReviewFragment.showKeyboard();
                }
            }
            if (decimalReviewFragment.binding.extra.tag.userMentionChip.getId() == chipGroup.getCheckedChipId()) {
                decimalReviewFragment.mentionsFragment.setCompactMode(true);
                transaction.show(decimalReviewFragment.mentionsFragment);
                boolean endsWithAt = false;
                // An empty note makes charAt(-1) throw, which the catch treats as not ending with
                // '@', so an '@' is appended; a note already ending in '@' is left as is.
                try {
                    CharSequence text = decimalReviewFragment.binding.tag.reviewNote.getText();
                    if (text.charAt(text.length() - 1) == '@') {
                        endsWithAt = true;
                    }
                } catch (Exception unused) {
                }
                if (!endsWithAt) {
                    TextFormatter.getInstance().appendText(decimalReviewFragment.binding.tag.reviewNote, 512, "@", false);
                }
                decimalReviewFragment.showKeyboard();
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Mention someone tab");
            } else {
                transaction.hide(decimalReviewFragment.mentionsFragment);
            }
            transaction.commit();
        }
    }

    @Override
    public final void onItemUpdate(SearchResultItem.ItemBinder itemBinder, Long vintageId, boolean fullDetails) {
        SearchAllSoltatorFragment2 searchAllSoltatorFragment2 = (SearchAllSoltatorFragment2) this.target;
        // Only a call made while isFetching is false saves lastQuery to search history; it then
        // sets the flag, so later calls skip the save.
        if (!searchAllSoltatorFragment2.isFetching) {
            searchAllSoltatorFragment2.isFetching = true;
            WineSearchHistory wineSearchHistory = new WineSearchHistory();
            wineSearchHistory.setText(searchAllSoltatorFragment2.lastQuery);
            AppDatabaseHelper.getWineSearchHistoryDao2().insertOrReplace(wineSearchHistory);
        }
        Vintage load = AppDatabaseHelper.getVintageDao2().load(vintageId);
        // A vintage missing locally or lacking an image id starts a network load using the stored
        // state preference, and fullDetails picks the call with one extra true argument; otherwise
        // the binder is marked loaded at once.
        if (load == null || load.getImage_id() == null) {
            AnimationUtils.showView(searchAllSoltatorFragment2.progressBar);
            (fullDetails ? searchAllSoltatorFragment2.restApi.getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, searchAllSoltatorFragment2.preferences.getString("pref_key_state", null), true) : searchAllSoltatorFragment2.restApi.getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, searchAllSoltatorFragment2.preferences.getString("pref_key_state", null))).enqueue(new VintageLoadCallback(searchAllSoltatorFragment2, itemBinder));
            return;
        }
        itemBinder.setLoaded(true);
    }

    @Override
    public final void g(ub.b_2 provider) {
        ha.a_2 registrar = (ha.a_2) this.target;
        Objects.requireNonNull(registrar);
        Log.isLoggable("FirebaseCrashlytics", 3);
        aa.a_2 analyticsConnector = (aa.a_2) provider.get();
        ja.a_2 eventLogger = new ja.a_2(analyticsConnector);
        ha.b_2 listener = new ha.b_2();
        aa.a_2.a_3 handle = analyticsConnector.e("clx", listener);
        if (handle == null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            handle = analyticsConnector.e("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle == null) {
            Log.w("FirebaseCrashlytics", "Could not register Firebase Analytics listener; a listener is already registered.", null);
            return;
        }
        Log.isLoggable("FirebaseCrashlytics", 3);
        ja.d_2 receiver = new ja.d_2();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        ja.c_2 eventSender = new ja.c_2(eventLogger);
        // Under the registrar's lock, every entry already held in registrar.c is replayed into the
        // new receiver before the receiver and sender are set on both the listener and the
        // registrar.
        synchronized (registrar) {
            Iterator iterator = ((ArrayList) registrar.c).iterator();
            while (iterator.hasNext()) {
                receiver.c((ka.a_2) iterator.next());
            }
            listener.b = receiver;
            listener.a = eventSender;
            registrar.b = receiver;
            registrar.a = eventSender;
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        j0_2.a_2 failureHandler = (j0_2.a_2) this.target;
        String message = exc.getMessage();
        za.d_2 dispatcher = (za.d_2) failureHandler;
        dispatcher.a.execute(new DispatchTask(dispatcher.b, message, 2));
    }

    @Override
    public final void onSuccess(Object obj) {
        ImageTextReader.TextRecognitionCallback textRecognitionCallback = (ImageTextReader.TextRecognitionCallback) this.target;
        dd.a_2 result = (dd.a_2) obj;
        int flags = ImageTextReader.NO_FLAGS;
        textRecognitionCallback.onTextRecognized(result.b);
    }

    @Override
    public final Object then(n8.l_2 task) {
        n8.m_2 completionSource = (n8.m_2) this.target;
        ExecutorService executorService = m0_2.a;
        if (task.s()) {
            completionSource.d(task.o());
            return null;
        }
        Exception exception = task.n();
        Objects.requireNonNull(exception);
        completionSource.c(exception);
        return null;
    }

    @Override
    public final void onSuccess() {
        SendFriendActionWorker.FriendActionType friendActionType = SendFriendActionWorker.FriendActionType.REQUESTED;
        SendFriendActionWorker.FriendActionType friendActionType2 = SendFriendActionWorker.FriendActionType.FOLLOWING;
        switch (this.kind) {
            // Appends '@' to the comment input and focuses it.
            case 7:
                Objects.requireNonNull((CommentFeedActivity) this.target);
                TextFormatter.getInstance().appendText(((CommentFeedActivity) this.target).commentInput, 512, "@", false);
                ((CommentFeedActivity) this.target).commentInput.requestFocus();
                return;
            case 8:
                FacebookFriendsActivity facebookFriendsActivity = (FacebookFriendsActivity) this.target;
                Objects.requireNonNull(facebookFriendsActivity);
                // A single availability check guards the whole Facebook batch; when it fails, no
                // friend is changed.
                if (!ActionAvailability.isAvailable()) {
                    ActionAvailability.notifyUnavailable();
                    return;
                }
                Iterator friendIterator = facebookFriendsActivity.friends.iterator();
                while (friendIterator.hasNext()) {
                    UserBackend userBackend = (UserBackend) friendIterator.next();
                    UsersFbFriends fbFriend = FacebookPermissions.toFbFriend(userBackend, null, null);
                    // Friends already followed, pending or ignored are skipped.
                    if (!fbFriend.getIs_following() && !RequestStatusType.pending.equals(fbFriend.getRequest_status()) && !RequestStatusType.ignored.equals(fbFriend.getRequest_status())) {
                        // Visibility other than authorized or all still enqueues an action, with
                        // type NONE.
                        SendFriendActionWorker.FriendActionType actionType = SendFriendActionWorker.FriendActionType.NONE;
                        // Authorized profiles get a follow request: the status becomes pending and
                        // the relationship's requested flag is set.
                        if (UserVisibility.authorized.equals(fbFriend.getVisibility())) {
                            fbFriend.setRequest_status(RequestStatusType.pending);
                            userBackend.relationship.setFollow_requested(true);
                            actionType = friendActionType;
                        } else if (UserVisibility.all.equals(fbFriend.getVisibility())) {
                            if (!facebookFriendsActivity.followedFriendIds.contains(fbFriend.getFriend_soltatorId())) {
                                facebookFriendsActivity.followedFriendIds.add(fbFriend.getFriend_soltatorId());
                            }
                            fbFriend.setIs_following(Boolean.TRUE);
                            userBackend.relationship.setIs_followed_by_me(true);
                            userBackend.relationship.setFollow_requested(false);
                            actionType = friendActionType2;
                        }
                        SendFriendActionWorker.enqueueAction(fbFriend.getFriend_soltatorId(), actionType);
                    }
                }
                return;
            default:
                // Unlike the Facebook branch, availability is checked per friend and only for
                // authorized or all visibility; a failed check returns at once, leaving earlier
                // friends already updated, and other visibilities get no action.
                TwitterFriendsActivity twitterFriendsActivity = (TwitterFriendsActivity) this.target;
                Iterator twitterIterator = twitterFriendsActivity.friendsList.iterator();
                while (twitterIterator.hasNext()) {
                    UserBackend userBackend2 = (UserBackend) twitterIterator.next();
                    UsersFbFriends twitterFriend = FacebookPermissions.toFbFriend(userBackend2, null, null);
                    if (!twitterFriend.getIs_following() && !RequestStatusType.pending.equals(twitterFriend.getRequest_status()) && !RequestStatusType.ignored.equals(twitterFriend.getRequest_status())) {
                        if (UserVisibility.authorized.equals(twitterFriend.getVisibility())) {
                            if (!ActionAvailability.isAvailable()) {
                                ActionAvailability.notifyUnavailable();
                                return;
                            }
                            twitterFriend.setRequest_status(RequestStatusType.pending);
                            SendFriendActionWorker.enqueueAction(twitterFriend.getFriend_soltatorId(), friendActionType);
                            userBackend2.relationship.setFollow_requested(true);
                        } else if (UserVisibility.all.equals(twitterFriend.getVisibility())) {
                            if (!ActionAvailability.isAvailable()) {
                                ActionAvailability.notifyUnavailable();
                                return;
                            }
                            twitterFriendsActivity.followedIds.add(twitterFriend.getFriend_soltatorId());
                            twitterFriend.setIs_following(Boolean.TRUE);
                            SendFriendActionWorker.enqueueAction(twitterFriend.getFriend_soltatorId(), friendActionType2);
                            userBackend2.relationship.setIs_followed_by_me(true);
                            userBackend2.relationship.setFollow_requested(false);
                        }
                    }
                }
                return;
        }
    }

    /**
     * No type check happens here; a target that does not match the callback is only caught when
     * that callback runs.
     */
    public CallbackAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment2 settingsFragment2 = (SettingsFragment2) this.target;
        Integer aliasMaxLength = SettingsFragment2.ALIAS_MAX_LENGTH;
        Objects.requireNonNull(settingsFragment2);
        settingsFragment2.openHelpPage("https://www.shop.example/terms-of-sale?country=" + AccountSession.getCountryCode());
        return true;
    }

    @Override
    public final void onComplete(n8.l_2 task) {
        int messagingFlag = com.google.firebase.messaging.b_2.b;
        ((com.google.firebase.messaging.c_2.a_2) this.target).a();
    }

    @Override
    public final void onHtmlSubmit(String str) {
        ChallengeZoneWebView.a((ChallengeZoneWebView) this.target, str);
    }
}
