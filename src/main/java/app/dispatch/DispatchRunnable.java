/*
 * Bundles many unrelated deferred actions into one Runnable. The constructor stores an integer
 * kind and two untyped objects, and run switches on kind, casting target and argument to the types
 * that branch expects before acting on them. Callers must pair each kind with matching object
 * types, because a mismatch only fails, as a ClassCastException, when run executes. Some branches
 * update views and activities while others block on network calls, so the thread a caller posts to
 * must suit the chosen kind.
 */
package app.dispatch;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.facebook.GraphRequestBatch;
import com.facebook.ProgressOutputStreamAccess;
import com.facebook.R;
import com.facebook.appevents.UserDataStore;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.messaging.FirebaseMessaging;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.SendgridActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.MerchantViewModel;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchResponse;
import com.soltator.jsonModels.WebSocketSearchResponsePayload;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.views.Util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import app.ui.adapters.MentionUserAdapter;
import app.ui.adapters.VintageListAdapter2;
import app.dispatch2.LoadMoreListener;
import app.market.BaseBandBinder;
import app.market.TasteProfileCardAdapter;
import app.market.section.OrderHistoryUtils;
import app.profile.ItemFilter;
import app.profile.WineListFragment2;
import app.tasks2.SwitchTaskRunnable;
import app.viewmodel.TasteCharacteristicsTask;
import app.market.binders.WineBandBinder;
import app.browse.ActivityResponseCallback;
import app.browse.ExploreResultCallback;
import cards.ChipFilterBinder;
import app.market.bands.SuperCardAdapter;
import app.images.ImageLoader;
import app.images.ImageRequest;
import listing.ItemListFragment;
import app.misc.CartManager;
import app.misc.Debouncer;
import app.misc.MentionSuggester;
import app.misc.MerchantSaver;
import app.misc.SearchResponseObserver;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;
import crash.CrashReporter;
import app.ui.MapEntryConsumer;
import com.soltator.activities.TranslationActivity;
import app.http.AccountSession;
import app.user.BackendUserStore;

/**
 * Runs one of several deferred actions, chosen by {@code kind}, on a target and an argument.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; explicit cases cover 0 through 22, and any other value, negative
     * or larger, falls to the default branch.
     */
    public final int kind;
    /**
     * First operand, usually the object the action works on; its required type depends on kind,
     * and case 21 is the one branch that expects a List here.
     */
    public final Object target;
    /**
     * Second operand, such as a result list, a string or a view; several branches test it for null
     * before using it.
     */
    public final Object argument;

    /**
     * Each branch casts the fields, performs one action and returns, so at most one action runs
     * per call and none falls through to the next.
     */
    @Override public final void run() {
        switch (this.kind) {
            case 20: {
                Uri uri = (Uri) this.target;
                ImageView imageView = (ImageView) this.argument;
                Pattern pattern = SuperCardAdapter.newlinePattern;
                // Loads the URI into the image view with deferred sizing, centre cropping and no
                // fade, passing no completion callback.
                ImageRequest request = ImageLoader.get().load(uri);
                request.deferred = true;
                request.centerCrop();
                request.noFade = true;
                request.into(imageView, null);
                return;
            }

            case 18: {
                TasteProfileCardAdapter adapter = (TasteProfileCardAdapter) this.target;
                TasteProfileCardAdapter.TasteProfileViewHolder holder = (TasteProfileCardAdapter.TasteProfileViewHolder) this.argument;
                Objects.requireNonNull(adapter);
                // Picks the like chip when the list currently shows the like adapter and the
                // dislike chip otherwise, then moves the stardust view to it.
                adapter.moveStardustTo(holder.stardustView, holder.preferencesList.getAdapter() == adapter.likeAdapter ? holder.likeChip : holder.dislikeChip);
                return;
            }

            case 16: {
                ExploreResultCallback callback = (ExploreResultCallback) this.target;
                List results = (List) this.argument;
                Objects.requireNonNull(callback);
                // A null or empty result list leaves the band untouched, so nothing is shown for a
                // search with no hits.
                if (results != null && !results.isEmpty()) {
                    PageDetailBaseActivity activity = callback.activity;
                    WineBandBinder binder = activity.summaryItem;
                    binder.title = activity.getScreenName();
                    FragmentActivity fragmentActivity = binder.activity;
                    // A fresh adapter is built for each delivery and replaces any adapter the
                    // binder held before.
                    VintageListAdapter2 adapter = new VintageListAdapter2(fragmentActivity, null, null, fragmentActivity.getSupportFragmentManager(), null);
                    binder.bandAdapter = adapter;
                    adapter.setVintages(results);
                    // The band is only marked loaded with at least three vintages; for example two
                    // results fill the adapter but leave the band unloaded.
                    if (binder.bandAdapter.getVintages().size() >= 3) {
                        binder.markLoaded();
                    }
                }
                return;
            }

            case 19: {
                final ChipFilterBinder.FilterListener.ReloadCallback callback = (ChipFilterBinder.FilterListener.ReloadCallback) this.target;
                ChipGroup chipGroup = (ChipGroup) this.argument;
                Objects.requireNonNull(callback);
                // Any failure while clearing the current items is swallowed, so the chip filter
                // below is still applied.
                try {
                    BaseBandBinder bandAdapter = callback.listener.binder;
                    bandAdapter.vintageAdapter.resetItems();
                    callback.listener.binder.vintageAdapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
                // Re-applies the filter from the chip group's current selection to the now empty
                // list, passing true as the final flag.
                ChipFilterBinder.applyChipFilter(callback.listener.binder, chipGroup, true);
                return;
            }

            case 17: {
                ActivityResponseCallback responseCallback = (ActivityResponseCallback) this.target;
                IxdaTixSubscriptionInfo subscriptionInfo = (IxdaTixSubscriptionInfo) this.argument;
                // The progress bar is hidden in both outcomes, so it never stays visible after the
                // response arrives.
                responseCallback.activity.progressBar.hide();
                if (subscriptionInfo != null) {
                    IxdaTixManagementActivity activity2 = responseCallback.activity;
                    activity2.subscriptionInfo = subscriptionInfo;
                    activity2.adapter.updateSubscription(subscriptionInfo);
                } else {
                    // A null subscription means there is nothing to manage, so the screen closes
                    // instead of showing an empty page.
                    responseCallback.activity.supportFinishAfterTransition();
                }
                return;
            }

            case 15: {
                CartManager.AddressListener addressListener = (CartManager.AddressListener) this.target;
                String string = (String) this.argument;
                ArrayList<CartBackend> arrayList = CartManager.carts;
                // Forwards the error text unchanged to the listener; the carts list is not used by
                // this branch.
                addressListener.onAddressError(string);
                return;
            }

            case 14: {
                SearchResponseObserver searchResponseObserver = (SearchResponseObserver) this.target;
                WebSocketSearchResponse webSocketSearchResponse = (WebSocketSearchResponse) this.argument;
                Objects.requireNonNull(searchResponseObserver);
                // A null response, null payload or empty user list all skip the suggestion display
                // and fall through to the clearing logic further down.
                if (webSocketSearchResponse != null) {
                    WebSocketSearchResponsePayload payload = webSocketSearchResponse.payload;
                    if (payload != null) {
                        List<BasicUser> payloadUsers = payload.users;
                        if (payloadUsers != null && !payloadUsers.isEmpty()) {
                            MentionSuggester mentionSuggester = searchResponseObserver.host;
                            MentionSuggester.SearchCallback callback2 = mentionSuggester.callback;
                            // With no search callback registered the suggestions go to a popup
                            // list; otherwise they are handed to the review fragment's mentions
                            // view.
                            if (callback2 == null) {
                                List<BasicUser> users = webSocketSearchResponse.payload.users;
                                // The popup is created lazily on the first non-empty response and
                                // then reused.
                                if (mentionSuggester.popupWindow == null) {
                                    mentionSuggester.popupWindow = new ListPopupWindow(mentionSuggester.activity);
                                    try {
                                        // The horizontal start comes from a dimension resource,
                                        // with the screen width in pixels as the fallback when the
                                        // resource is missing.
                                        mentionSuggester.mentionStart = (int) mentionSuggester.activity.getResources().getDimension(com.soltator.views.R.dimen.scrollview_width);
                                    } catch (Resources.NotFoundException unused) {
                                        mentionSuggester.mentionStart = mentionSuggester.activity.getResources().getDisplayMetrics().widthPixels;
                                    }
                                }
                                if (users != null) {
                                    int selectionStart = mentionSuggester.editText.getSelectionStart();
                                    Layout layout = mentionSuggester.editText.getLayout();
                                    // Without a laid-out text the caret line cannot be located, so
                                    // the branch returns without showing the popup or setting an
                                    // adapter.
                                    if (layout != null) {
                                        int lineForOffset = layout.getLineForOffset(selectionStart);
                                        int lineBaseline = layout.getLineBaseline(lineForOffset);
                                        int lineAscent = layout.getLineAscent(lineForOffset);
                                        // Re-position the popup only when it is hidden or the list crosses the three-row size.
                                        if (!mentionSuggester.popupWindow.isShowing() || (mentionSuggester.suggestionSource != null
                                                && ((mentionSuggester.suggestionSource.getCount() < 3 && users.size() >= 3)
                                                || (mentionSuggester.suggestionSource.getCount() >= 3 && users.size() < 3)))) {

                                            mentionSuggester.popupWindow.setAnchorView(mentionSuggester.anchorView);
                                            ListPopupWindow listPopupWindow = mentionSuggester.popupWindow;

                                            // Line ascent is negative, so ascent plus baseline
                                            // gives the top of the caret's line; while searching
                                            // the offset is zero instead.
                                            listPopupWindow.setVerticalOffset(mentionSuggester.searching ?  0 : lineAscent + lineBaseline);

                                            // Shifts the popup 30 dp left of the stored start
                                            // position.
                                            mentionSuggester.popupWindow.setHorizontalOffset(mentionSuggester.mentionStart - Util.dpToPx(mentionSuggester.activity, 30.0f));
                                            ListPopupWindow listPopupWindow2 = mentionSuggester.popupWindow;
                                            // Height is 50 dp per row, capped at three rows: five
                                            // users give 150 dp, two users give 100 dp.
                                            int dpToPx = Util.dpToPx(mentionSuggester.activity, Math.min(Math.min(users.size(), 3), 3) * 50);
                                            Objects.requireNonNull(listPopupWindow2);
                                            if (dpToPx < 0 && -2 != dpToPx && -1 != dpToPx) {
                                                throw new IllegalArgumentException("Invalid height. Must be a positive value, MATCH_PARENT, or WRAP_CONTENT.");
                                            }
                                            listPopupWindow2.setHeight(dpToPx);
                                            try {
                                                // A BadTokenException, raised when the window can no
                                                // longer be attached, is ignored so a late response
                                                // does not crash.
                                                mentionSuggester.popupWindow.show();
                                            } catch (WindowManager.BadTokenException unused2) {
                                            }
                                        }
                                        // A new adapter is made for every response and kept as the
                                        // suggestion source, so the next response compares its
                                        // size against this one for the three-row check.
                                        MentionUserAdapter mentionUserAdapter = new MentionUserAdapter(mentionSuggester.activity, new LoadMoreListener(mentionSuggester, 12), users);
                                        mentionSuggester.suggestionSource = mentionUserAdapter;
                                        mentionSuggester.popupWindow.setAdapter(mentionUserAdapter);
                                        return;
                                    }
                                }
                                return;
                            }
                            List<BasicUser> users = webSocketSearchResponse.payload.users;
                            // The cast requires the registered callback to be the review
                            // fragment's mention listener.
                            DecimalReviewFragment.MentionListener listener = (DecimalReviewFragment.MentionListener) callback2;
                            // Users are only set while both the fragment and its mentions child
                            // are attached; otherwise the response is dropped.
                            if (!listener.outer.isAdded() || !listener.outer.mentionsFragment.isAdded()) {
                                return;
                            }
                            listener.outer.mentionsFragment.setUsers(users);
                            return;
                        }
                    }
                }
                // Reached when there are no users to show: the popup is dismissed, or for the
                // fragment path the list is cleared.
                MentionSuggester.SearchCallback callback3 = searchResponseObserver.host.callback;
                if (callback3 == null) {
                    searchResponseObserver.host.dismissPopup();
                    return;
                }
                DecimalReviewFragment.MentionListener listener3 = (DecimalReviewFragment.MentionListener) callback3;
                if (listener3.outer.isAdded()) {
                    DecimalReviewFragment decimalReviewFragment = listener3.outer;
                    decimalReviewFragment.mentionsFragment.setUsers(null);
                    // The hint returns only when the last query is exactly the bare "@", meaning
                    // no name has been typed yet.
                    if ("@".equals(decimalReviewFragment.suggestionsHelper.lastQuery)) {
                        listener3.outer.mentionsFragment.setHintVisible(true);
                    }
                }
                return;
            }

            case 13: {
                MerchantViewModel merchantViewModel = (MerchantViewModel) this.target;
                List list = (List) this.argument;
                Objects.requireNonNull(merchantViewModel);
                Collection idList = MerchantViewModel.toIdList(list);
                // Keeps only the IDs passed by the item filter; if none remain no request is made.
                List list2 = (List) idList.stream().filter(new ItemFilter(merchantViewModel, 0)).collect(Collectors.toList());
                if (list2.isEmpty()) {
                    return;
                }
                // IDs are recorded as requested before the call, which stops overlapping runs from
                // asking for the same merchants twice.
                merchantViewModel.requestedIds.addAll(list2);
                Response response = null;
                try {
                    // The request executes synchronously and blocks this thread; an IOException
                    // leaves response null and is handled as a failure below.
                    response = AccountSession.getInstance().getRestInterface().getMerchants(list2).execute();
                } catch (IOException unused) {
                }
                // On success the requested IDs stay recorded even when the body is empty, so those
                // merchants are not asked for again.
                if (response != null && response.isSuccessful()) {
                    List merchants = (List) response.body();
                    if (merchants != null && !merchants.isEmpty()) {
                        MerchantSaver.saveMerchants(merchants);
                        // Saved merchants trigger a follow-up task on the view model's executor
                        // for the same filtered IDs.
                        merchantViewModel.executorService.execute(new SwitchTaskRunnable(merchantViewModel, list2, null, 7));
                    }
                    return;
                }
                // On failure the whole ID list, not only the filtered part, is removed from the
                // requested set so a later run can retry.
                merchantViewModel.requestedIds.removeAll(idList);
                return;
            }

            case 12: {
                ItemListFragment listFragment = (ItemListFragment) this.target;
                List list = (List) this.argument;
                // Hands the list to the fragment's adapter as its new items.
                listFragment.itemAdapter.submitItems(list);
                return;
            }

            case 11: {
                TranslationActivity translationActivity = (TranslationActivity) this.target;
                String str = (String) this.argument;
                // Gone, so the spinner takes no space once the text arrives.
                translationActivity.findViewById(soltator.web.app.R.id.progress_bar).setVisibility(View.GONE);
                translationActivity.translatedTextView.setText(str);
                String language = translationActivity.getIntent().getStringExtra("BUNDLE_KEY_FROM");
                // A missing or empty source language falls back to English.
                if (TextUtils.isEmpty(language)) {
                    language = Locale.ENGLISH.getLanguage();
                }
                // The code is shown as a language name in the device's default locale, so "de"
                // appears as German on an English device.
                translationActivity.translatedFromView.setText(String.format(translationActivity.getResources().getString(soltator.web.app.R.string.translated_from_language_by), new Locale(language).getDisplayLanguage()));
                return;
            }

            case 10: {
                SplashActivity splashActivity = (SplashActivity) this.target;
                List list = (List) this.argument;
                Objects.requireNonNull(splashActivity);
                // Each list entry is passed to the consumer before the splash screen finishes, so
                // all entries are handled first.
                list.forEach(new MapEntryConsumer(splashActivity, 0));
                splashActivity.finish();
                return;
            }

            case 9: {
                SendgridActivity sendgridActivity = (SendgridActivity) this.target;
                Intent intent = (Intent) this.argument;
                Objects.requireNonNull(sendgridActivity);
                HttpURLConnection httpURLConnection = null;
                try {
                    // Opens a connection to the intent's data URL with redirects turned off, so
                    // the Location header of the redirect can be read instead of followed.
                    httpURLConnection = (HttpURLConnection) new URL(intent.getDataString()).openConnection();
                    httpURLConnection.setInstanceFollowRedirects(false);
                    // A missing Location header makes the URL constructor throw, which lands in
                    // the catch below and just finishes the activity.
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(new URL(httpURLConnection.getHeaderField("Location")).toString()));
                    // Limiting the VIEW intent to this app's package keeps the redirect target
                    // inside the app.
                    intent2.setPackage(sendgridActivity.getPackageName());
                    sendgridActivity.startActivity(intent2);
                    sendgridActivity.finish();
                } catch (Exception e) {
                    sendgridActivity.finish();
                } finally {
                    // The connection is released whether the redirect was followed or failed.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                return;
            }

            case 8: {
                SearchWineActivity searchWineActivity = (SearchWineActivity) this.target;
                PopupWindow popupWindow = (PopupWindow) this.argument;
                int[] iArr = new int[2];
                // The screen location is filled in as x at index 0 and y at index 1.
                searchWineActivity.basicViewButton.getLocationOnScreen(iArr);
                View view = searchWineActivity.basicViewButton;
                // The popup's y is the button's top minus its height, so a button at y 400 with
                // height 100 places it at 300.
                popupWindow.showAtLocation(view, 8388661, 0, iArr[1] - view.getHeight());
                return;
            }

            case 7: {
                final PostUserStoryActivity postStoryActivity = (PostUserStoryActivity) this.target;
                final BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.argument;
                Intrinsics.checkNotNullParameter(postStoryActivity, "this$0");
                Intrinsics.checkNotNullParameter(bottomSheetBehavior, "$bottomSheetBehavior");
                // The sheet is expanded once the caption exceeds two lines; for example a
                // three-line caption expands it, and this branch never collapses it.
                if (postStoryActivity.getBinding().captionInput.getLineCount() > 2) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            }

            case 6: {
                BaseWineListActivity baseWineListActivity = (BaseWineListActivity) this.target;
                String str2 = (String) this.argument;
                // The query is stored on both the activity and the fragment before filtering, so
                // both hold the same text.
                baseWineListActivity.searchQuery = str2;
                WineListFragment2 wineListFragment2 = baseWineListActivity.wineListFragment;
                wineListFragment2.searchQuery = str2;
                wineListFragment2.adapter.filter.filter(str2);
                return;
            }

            case 5: {
                java.util.concurrent.Callable callable = (java.util.concurrent.Callable) this.target;
                n8.m_2 taskCompletionSource = (n8.m_2) this.argument;
                Objects.requireNonNull(callable);
                // Any exception from call is passed to fail, so the sink is always completed.
                try {
                    taskCompletionSource.d(callable.call());
                } catch (Exception e2) {
                    taskCompletionSource.c(e2);
                }
                return;
            }

            case 4: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                n8.m_2 taskCompletionSource2 = (n8.m_2) this.argument;

                com.google.firebase.messaging.a_2 messagingStore = FirebaseMessaging.n;
                Objects.requireNonNull(firebaseMessaging);
                try {
                    taskCompletionSource2.d(firebaseMessaging.a());
                } catch (Exception e3) {
                    taskCompletionSource2.c(e3);
                }
                return;
            }

            case 3:
                ((Debouncer.DebounceListener) this.target).onSearchQuery((String) this.argument);
                return;

            case 2:
                // Writes target as the key and argument as the value into the default shared
                // preferences; apply commits in the background without reporting failure.
                android.preference.PreferenceManager.getDefaultSharedPreferences(com.facebook.FacebookSdk.getApplicationContext()).edit()
                        .putString((String) this.target, (String) this.argument).apply();
                return;

            case 1:
                // Passes the callback and the output stream on together.
                ProgressOutputStreamAccess.a((GraphRequestBatch.Callback) this.target, (java.io.OutputStream) this.argument);
                return;

            case 0: {
                androidx.fragment.app.strictmode.FragmentStrictMode.Policy policy = (androidx.fragment.app.strictmode.FragmentStrictMode.Policy) this.target;
                androidx.fragment.app.strictmode.Violation violation = (androidx.fragment.app.strictmode.Violation) this.argument;
                // Both checks throw immediately on a null policy or violation.
                Intrinsics.checkNotNullParameter(policy, "$policy");
                Intrinsics.checkNotNullParameter(violation, "$violation");
                // Delivers the violation to the listener configured on the policy.
                policy.getListener$fragment_release().onViolation(violation);
                return;
            }

            case 22: {
                BackendUserStore.UserBackendLiveData liveData = (BackendUserStore.UserBackendLiveData) this.target;
                UserBackend userBackend = (UserBackend) this.argument;
                Objects.requireNonNull(liveData);
                // post hands the stored user to observers on the main thread.
                liveData.post(BackendUserStore.saveUser(userBackend));
                return;
            }

            case 21: {
                List list = (List) this.target;
                OrderHistoryUtils.OrdersSavedListener ordersSavedListener = (OrderHistoryUtils.OrdersSavedListener) this.argument;
                // Orders are cached first, so the listener runs only after caching completes.
                OrderHistoryUtils.cacheOrderVintages(list);
                // The listener is optional; a null one is skipped.
                if (ordersSavedListener != null) {
                    ordersSavedListener.onOrdersSaved();
                }
                return;
            }

            default: {
                VintageDetailsViewModel vintageDetailsViewModel = (VintageDetailsViewModel) this.target;
                Vintage vintage = (Vintage) this.argument;
                Objects.requireNonNull(vintageDetailsViewModel);
                // Logs a breadcrumb before scheduling, so crash reports show that the taste data
                // load started.
                CrashReporter.getInstance().log("LoadTasteCharacteristicsEvent");
                // The actual loading runs as a task on the view model's executor, not on the
                // thread that runs this runnable.
                vintageDetailsViewModel.executor.execute(new TasteCharacteristicsTask(vintageDetailsViewModel, vintage, 1));
                return;
            }
        }
    }

    /**
     * Parameter order differs from field order: target and argument come first, kind last.
     */
    public DispatchRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
