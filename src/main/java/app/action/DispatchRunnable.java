/*
 * Runs one of twenty-one small jobs selected by kind, each casting target and arg back to the
 * types its branch expects. The branches batch janky frames reported by JankStats, flush and start
 * the Facebook app-events logger, add CPU and memory readings, apply server results to activities
 * and fragments, load images with Picasso, and save a captured photo. Some branches block on
 * Retrofit execute() or file I/O and hand UI work to runOnUiThread or postValue, while others
 * touch views directly, so each kind has to be run on the thread its branch needs. Any kind
 * outside 0 to 19 falls through to the photo-saving default branch.
 */
package app.action;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.metrics.performance.FrameData;
import androidx.metrics.performance.JankStats;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.perf.util.Timer;
import logging.PerfLogger;
import metrics.CpuUsageCollector;
import metrics.MemoryUsageCollector;
import samples.CpuReading;
import samples.MemoryReading;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.CoreApplication;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.activities.ImageLoadCallback;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.viewmodels.CapturePostPhotoViewModel;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Response;


import app.misc.ImageFileUtils;
import app.misc.PriceAvailabilityHelper;
import app.misc.RegionRepository;
import app.misc.FrameMetricsCollector;
import app.http.AccountSession;
import app.callbacks.MultiCallback;

import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.checkout2.DeferredRunnable;

import me.relex.circleindicator.CircleIndicator3;

import app.ui.ProfileImageLoader;

import app.checkout.state.SignalEntry;

import app.solbenor.ReviewTabs;
import app.solbenor.TabbedAdapter;

import app.browse.AsyncRefreshCallback;

import app.adapters.HomeFeedAdapter;

import app.binder.DataBinder;

import app.feed.ActivityFeedAdapter;


import app.tasks2.DispatchTask;

import app.elbevik.fragments.MarketListFragment;

import app.analytics.AnalyticsSource;

import soltator.web.app.R;

public final class DispatchRunnable implements Runnable {
    /**
     * Branch selector for run; values 0 to 19 pick a case, and anything else, including negatives,
     * runs the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * The parameters come in the order target, arg, kind, which differs from the field order;
     * nothing checks that the objects fit the kind, so a mismatch only shows up as a
     * ClassCastException when run executes.
     */
    public DispatchRunnable(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                JankStats this$0 = (JankStats) target;
                FrameData $frameData = (FrameData) arg;
                fg.c_2.b0(this$0, "this$0");
                fg.c_2.b0($frameData, "$frameData");
                // The JankStats listener must be a MultiCallback whose target is the
                // FrameMetricsCollector that owns the frame buffer and counter.
                FrameMetricsCollector this$02 = (FrameMetricsCollector) ((MultiCallback) (Object) this$0.listener).target;
                fg.c_2.b0(this$02, "this$0");
                // frameCount counts every delivered frame, while pendingFrames holds only jank
                // ones, so the count can exceed the list size.
                this$02.frameCount++;
                if ($frameData.isJank) {
                    this$02.pendingFrames.add($frameData);
                    // At 500 jank frames the batch is handed to the executor. Example: 500
                    // jank out of 620 delivered sends the list with count 620, then both
                    // reset.
                    if (this$02.pendingFrames.size() >= 500) {
                        ArrayList<FrameData> arrayListOf = this$02.pendingFrames;
                        int i = this$02.frameCount;
                        // The full list, the total frame count and the reason text are handed off
                        // together; the list is replaced rather than cleared because the executor
                        // task still holds the old one.
                        this$02.executor.execute(new DeferredRunnable(this$02, "Max buffer size reached", i, arrayListOf, 1));
                        this$02.pendingFrames = new ArrayList<>();
                        this$02.frameCount = 0;
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // The SDK keeps its per-app event queue package-private; this persists it to disk.
                AppEventsLogger.onContextStop();
                return;
            case 2:
                AppEventsLogger.initializeLib((Context) target, null);
                return;
            case 3: {
                CpuUsageCollector traceRecorder = (CpuUsageCollector) this.target;
                Timer timer = (Timer) this.arg;
                PerfLogger logger = CpuUsageCollector.logger;
                // A null reading is dropped, so the readings list grows by at most one entry per
                // run.
                CpuReading traceMetric = traceRecorder.collectReading(timer);
                if (traceMetric != null) {
                    traceRecorder.readings.add(traceMetric);
                    return;
                }
                return;
            }
            case 4: {
                MemoryUsageCollector networkRecorder = (MemoryUsageCollector) this.target;
                Timer timer = (Timer) this.arg;
                PerfLogger logger = MemoryUsageCollector.logger;
                // Same pattern as the CPU branch: the target's readings list gains at most one
                // non-null entry per run.
                MemoryReading metric = networkRecorder.collectReading(timer);
                if (metric != null) {
                    networkRecorder.readings.add(metric);
                    return;
                }
                return;
            }
            case 5: {
                mc.f_2 screenTraceRecorder = (mc.f_2) this.target;
                mc.b_2 screenTrace = (mc.b_2) this.arg;
                PerfLogger logger = mc.f_2.U1;
                Objects.requireNonNull(screenTraceRecorder);
                screenTraceRecorder.e(screenTrace.a, screenTrace.b);
                return;
            }
            case 6:
                CreateNewAccountActivity createNewAccountActivity = (CreateNewAccountActivity) target;
                EmailValidityCheckModel emailValidityCheckModel = (EmailValidityCheckModel) arg;
                Objects.requireNonNull(createNewAccountActivity);
                // Only the error text from the validity model is passed on; nothing else in the
                // model is used here.
                createNewAccountActivity.showEmailError(emailValidityCheckModel.error);
                return;
            case 7:
                MoodImageDetailsActivity moodImageDetailsActivity = (MoodImageDetailsActivity) target;
                MoodImageDetailsActivity.MoodImageType imageType = (MoodImageDetailsActivity.MoodImageType) arg;
                // The adapter is attached first so that setCurrentItem below has items to index.
                moodImageDetailsActivity.viewPager.setAdapter(moodImageDetailsActivity.pagerAdapter);
                // The page indicator is shown only for two or more pages; with a single page it
                // keeps its layout visibility. 0 is View.VISIBLE.
                if (moodImageDetailsActivity.pagerAdapter.getItemCount() > 1) {
                    CircleIndicator3 circleIndicator3 = (CircleIndicator3) moodImageDetailsActivity.findViewById(R.id.indicator);
                    circleIndicator3.setViewPager(moodImageDetailsActivity.viewPager);
                    circleIndicator3.setVisibility(0);
                }
                // The starting page is the index that countOfType returns for the requested type,
                // jumped to without smooth scrolling.
                moodImageDetailsActivity.viewPager.setCurrentItem(moodImageDetailsActivity.pagerAdapter.countOfType(imageType), false);
                return;
            case 8:
                ProfileImageLoader profileImageLoader = (ProfileImageLoader) target;
                jl.s_2 twitterUser = (jl.s_2) arg;
                Objects.requireNonNull(profileImageLoader);
                // TextUtils.isEmpty is true for null as well as an empty string, and in both cases
                // the image view and label are left as they were.
                if (!TextUtils.isEmpty(twitterUser.b2)) {
                    RequestCreator load = Picasso.get().load(twitterUser.b2);
                    load.fit();
                    load.centerCrop();
                    load.placeholder(PicassoHelper.getUserPlaceholderImage());
                    Transformation imageTransformation = PicassoHelper.profileImageTransformation;
                    load.transform(imageTransformation);
                    load.into(profileImageLoader.activity.profileImageView, null);
                    // The add-photo label is hidden once the load has been started; 8 is
                    // View.GONE.
                    profileImageLoader.activity.addPhotoLabel.setVisibility(8);
                    return;
                }
                return;
            case 9:
                UnmatchedPreviewActivity unmatchedPreviewActivity = (UnmatchedPreviewActivity) target;
                Uri uri = (Uri) arg;
                Objects.requireNonNull(unmatchedPreviewActivity);
                RequestCreator loadUri = Picasso.get().load(uri);
                Transformation imageTransformation2 = PicassoHelper.transformationCornerRadiusFive;
                loadUri.transform(imageTransformation2);
                // The callback receives the activity and the same Uri, so it can act on the result
                // for this particular image.
                loadUri.into(unmatchedPreviewActivity.previewImage, new ImageLoadCallback(unmatchedPreviewActivity, uri));
                return;
            case 10:
                ReviewTabs reviewTabs = (ReviewTabs) target;
                TabbedAdapter.TabHolder tabHolder = (TabbedAdapter.TabHolder) arg;
                // The flag is set before the task is queued, so it is already true whenever that
                // task later runs from the RecyclerView's message queue.
                reviewTabs.pendingRefresh = true;
                tabHolder.recyclerView.post(new app.tasks2.ActionRunnable(reviewTabs, 16));
                return;
            case 11:
                IxdaTixOrderSummaryActivity ixdaTixOrderSummaryActivity = (IxdaTixOrderSummaryActivity) target;
                PaymentMethodCreateParams paymentMethodCreateParams = (PaymentMethodCreateParams) arg;
                IxdaTixPayment ixdaTixPayment = ixdaTixOrderSummaryActivity.ixdaTixPayment;
                // Without a loaded payment there is no client secret, so the card parameters are
                // dropped and no setup intent is confirmed.
                if (ixdaTixPayment != null) {
                    ixdaTixOrderSummaryActivity.stripeHelper.confirmSetupIntent(paymentMethodCreateParams, ixdaTixPayment.clientSecret);
                    return;
                }
                return;
            case 12:
                com.soltator.fragmentactivities.GoogleMapFragment mapFragment = (com.soltator.fragmentactivities.GoogleMapFragment) target;
                ((SupportMapFragment) arg).getMapAsync(new app.maps.GoogleMapCallback(mapFragment));
                return;
            case 13:
                WinePromoFragment winePromoFragment = (WinePromoFragment) target;
                SpannableTextView spannableTextView = (SpannableTextView) arg;
                Objects.requireNonNull(winePromoFragment);
                // The empty-string default stands for no saved country; in that case no request is
                // made and the text view is left unchanged.
                String string = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
                String stateCode = Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), winePromoFragment.getResources());
                if (!TextUtils.isEmpty(string)) {
                    try {
                        // The country code fills the first two request parameters and the state
                        // code the third; execute() blocks, so this branch has to run off the main
                        // thread.
                        Response countryResponse = AccountSession.getInstance().getRestInterface().getCountryManager(string, string, stateCode).execute();
                        if (countryResponse != null && countryResponse.isSuccessful()) {
                            CountryManager countryManager = (CountryManager) countryResponse.body();
                            if (countryManager != null) {
                                User user = countryManager.user;
                                // The text is changed only if the manager has a user with an alias
                                // and the fragment is still attached, because getActivity returns
                                // null once it is detached.
                                if (user != null && user.getAlias() != null && winePromoFragment.isAdded()) {
                                    // The manager's short description is shown with the read-more link text.
                                    winePromoFragment.getActivity().runOnUiThread(() -> spannableTextView.setText(winePromoFragment.getString(
                                            R.string.hand_picked_offer_country_manager_short_description_and_read, countryManager.short_description)));
                                }
                            }
                        }
                    } catch (IOException e) {
                    }
                }
                return;
            case 14:
                PriceAvailabilityHelper.PriceAvailabilityCallback priceAvailabilityCallback = (PriceAvailabilityHelper.PriceAvailabilityCallback) target;
                PriceAvailabilityResponse priceAvailabilityResponse = (PriceAvailabilityResponse) arg;
                Handler handler = PriceAvailabilityHelper.mainHandler;
                // The response is forwarded unchanged and on the calling thread.
                priceAvailabilityCallback.onPriceAvailabilityReceived(priceAvailabilityResponse);
                return;
            case 15:
                ActivityFeedAdapter activityFeedAdapter = (ActivityFeedAdapter) target;
                CompoundButton compoundButton = (CompoundButton) arg;
                // The list is refreshed before the button is enabled again.
                activityFeedAdapter.source.notifyDataSetChanged();
                compoundButton.setEnabled(true);
                return;
            case 16:
                MarketListFragment marketListFragment = (MarketListFragment) target;
                SignalEntry signalEntry = (SignalEntry) arg;
                Objects.requireNonNull(marketListFragment);
                // The UWP_WINE_POS signal refreshes every section binder that exists; any other
                // signal is handled as feedback on a single item whose key is the signal value.
                if (SignalType.Name.UWP_WINE_POS.equals(signalEntry.name)) {
                    HomeFeedAdapter homeFeedAdapter = marketListFragment.adapter;
                    // All seven section binders are notified while holding the adapter's lock, and
                    // any that are null are skipped.
                    synchronized (homeFeedAdapter) {
                        DataBinder dataBinder = homeFeedAdapter.recentWinesSection;
                        if (dataBinder != null) {
                            dataBinder.notifyAllChanged();
                        }
                        DataBinder dataBinder2 = homeFeedAdapter.tastingNotesSection;
                        if (dataBinder2 != null) {
                            dataBinder2.notifyAllChanged();
                        }
                        DataBinder dataBinder3 = homeFeedAdapter.wineRatingSection;
                        if (dataBinder3 != null) {
                            dataBinder3.notifyAllChanged();
                        }
                        DataBinder dataBinder4 = homeFeedAdapter.wineFactsSection;
                        if (dataBinder4 != null) {
                            dataBinder4.notifyAllChanged();
                        }
                        DataBinder dataBinder5 = homeFeedAdapter.regionSection;
                        if (dataBinder5 != null) {
                            dataBinder5.notifyAllChanged();
                        }
                        DataBinder dataBinder6 = homeFeedAdapter.grapeSection;
                        if (dataBinder6 != null) {
                            dataBinder6.notifyAllChanged();
                        }
                        DataBinder dataBinder7 = homeFeedAdapter.producerSection;
                        if (dataBinder7 != null) {
                            dataBinder7.notifyAllChanged();
                        }
                    }
                } else {
                    HomeFeedAdapter homeFeedAdapter2 = marketListFragment.adapter;
                    String str3 = signalEntry.value;
                    synchronized (homeFeedAdapter2) {
                        synchronized (homeFeedAdapter2) {
                            // findPositionByKey returns -1 when no item has the key, and then
                            // nothing changes. Otherwise the item is removed and a
                            // thanks-for-feedback entry is inserted at the same index; for a key
                            // at position 3 the new entry lands at 3 and only row 3 is redrawn.
                            int findPositionByKey = homeFeedAdapter2.findPositionByKey(str3);
                            if (findPositionByKey != -1) {
                                homeFeedAdapter2.removeAt(findPositionByKey);
                                homeFeedAdapter2.insertItem(findPositionByKey, AnalyticsSource.THANKS_FOR_YOUR_FEEDBACK, null);
                                homeFeedAdapter2.notifyItemChanged(findPositionByKey);
                            }
                        }
                    }
                }
                return;
            case 17:
                RegionPageDetailActivity.RegionCallback regionCallback = (RegionPageDetailActivity.RegionCallback) target;
                retrofit2.Response<RegionBackend> regionResponse = (retrofit2.Response<RegionBackend>) arg;
                Objects.requireNonNull(regionCallback);
                RegionBackend regionBackend = regionResponse.body();
                // saveRegion is called on this thread before the kind-7 DispatchTask with the same
                // body is queued to the activity's UI thread.
                RegionRepository.saveRegion(regionBackend);
                regionCallback.activity.runOnUiThread(new DispatchTask(regionCallback, regionBackend, 7));
                return;
            case 18:
                AsyncRefreshCallback asyncRefreshCallback = (AsyncRefreshCallback) target;
                IxdaTixSubscriptionInfo ixdaTixSubscriptionInfo = (IxdaTixSubscriptionInfo) arg;
                // The progress bar is hidden in both outcomes; 8 is View.GONE.
                asyncRefreshCallback.activity.progressBar.setVisibility(8);
                if (ixdaTixSubscriptionInfo != null) {
                    IxdaTixManagementActivity ixdaTixManagementActivity = asyncRefreshCallback.activity;
                    ixdaTixManagementActivity.subscriptionInfo = ixdaTixSubscriptionInfo;
                    ixdaTixManagementActivity.adapter.updateSubscription(ixdaTixSubscriptionInfo);
                    return;
                }
                // A null subscription closes the management screen instead of showing it with no
                // data.
                asyncRefreshCallback.activity.supportFinishAfterTransition();
                return;
            case 19:
                Uri uri2 = (Uri) target;
                ImageView imageView = (ImageView) arg;
                SimpleDateFormat simpleDateFormat = MixedCaseFragment.dateFormat;
                RequestCreator loadUri2 = Picasso.get().load(uri2);
                loadUri2.fit();
                // The bottle drawable is shown while the image loads, and the wine transformation
                // is applied to the fitted result.
                loadUri2.placeholder(com.soltator.elbevik.R.drawable.bottle_placeholder);
                Transformation imageTransformation3 = PicassoHelper.wineImageTransformation;
                loadUri2.transform(imageTransformation3);
                loadUri2.fit();
                loadUri2.into(imageView, null);
                return;
            default:
                // Reached for every kind other than 0 to 19.
                CapturePostPhotoViewModel capturePostPhotoViewModel = (CapturePostPhotoViewModel) target;
                Uri uri3 = (Uri) arg;
                fg.c_2.b0(capturePostPhotoViewModel, "this$0");
                fg.c_2.b0(uri3, "$imageUri");
                try {
                    // The saved result is posted, so the LiveData is updated on the main thread
                    // even when this runs on a background thread; an IOException leaves the
                    // LiveData unchanged.
                    capturePostPhotoViewModel.getCapturedPhoto().postValue(ImageFileUtils.saveToCameraFile(uri3));
                    return;
                } catch (IOException e2) {
                    return;
                }
        }
    }
}
