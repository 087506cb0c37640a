/*
 * Runs one of many small deferred actions against a single payload object, chosen by an integer
 * index; the payload's concrete type depends on that index. A caller builds an instance with the
 * payload and index and hands it to whatever executes Runnables, such as a view's post queue, an
 * executor or runOnUiThread. run() then casts the payload and performs the matching step. The
 * steps range from UI updates (scrolling, visibility, binding a wine match card) to background
 * work (downloading or scaling images, deleting files, syncing a user vintage). Both fields are
 * fixed at construction, so each instance performs one action. Indices 0 to 27 each have their own
 * case, and any other value runs the vintage details reload.
 */
package app.dispatch3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.n0_2;
import androidx.profileinstaller.ProfileInstaller;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.FacebookWebFallbackDialog;
import com.facebook.internal.FileLruCache;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.stripe.android.stripe3ds2.views.InformationZoneView;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.activities.AnimatedScanActivity;
import com.soltator.activities.CommentFeedActivity;
import app.ui.CommentFetchCallback;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activities.ReviewScrollRunnable;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.activities.ScanningWineListImageActivity2;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.WhyNotRegisterActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.elbevik.activities.BaseMixedCaseActivity;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.ralvatix.fragments.SearchVintageResultsFragment;
import com.soltator.ralvatix.fragments.VintageBoxFragment;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import app.profile.ReviewActionsFragment2;
import app.profile.SearchAllSoltatorFragment2;
import app.profile.FindFriendsFragment2;
import app.profile.UserProfileFragment;

import compat.ColorResources;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.RejectedExecutionException;

import app.misc.FacebookPermissions;
import app.misc.MentionSuggester;
import app.misc.ProfileOnboarding;
import app.misc.SearchResponseObserver;
import app.misc.UrlUtils;
import app.misc.UserVintageRepository;
import com.soltator.workers.AddReviewWorker;
import app.misc.VintageHelper;

import app.images.ImageLoader;
import app.images.ImageRequest;


import app.tasks2.ActionRunnable;
import app.tasks2.BillingClient;
import app.tasks2.ChargeState;

import app.ui.ReviewBackendClickListener;
import app.ui.SearchPageChangeListener;
import app.ui.ViewActionListener;
import app.ui.WineMatchItemClickListener;

import app.ui.adapters.WineListPagerAdapter;


import app.view2.DeferredViewAction;

import app.navigation.StreamUtils;

import app.notifications.ProxyNotificationInitTask;

import crash.CrashReporter;

import app.search2.MerchandizingFragmentEntryPoint;

import app.corrections.VintageSearchHost;

import app.locale.LocaleProvider;

import ixdatix.viewmodel.UserDataLoader;

import soltator.web.app.R;

import app.adapters.HomeFeedAdapter;

/**
 * Each instance pairs an action index with the object it acts on, and the two must agree: run()
 * casts the payload to the type its case expects, and a mismatch ends in a ClassCastException.
 */
public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the case in run(); values outside 0..27, negatives included, fall to the default
     * branch.
     */
    public final int dispatchIndex;
    /**
     * Target of the action; the type it must have is given by the cast at the start of each case.
     */
    public final Object payload;

    /**
     * Stores both values without validation; the index is interpreted only when run() executes.
     */
    public DispatchRunnable2(final Object payload, final int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.payload = payload;
    }
    
    @Override
    public final void run() {
        // Each case casts, acts and returns, so exactly one action runs per call.
        switch (this.dispatchIndex) {
            case 27: {
                // The payload is cast to SearchVintageResultsFragment and used through its
                // VintageBoxFragment type; its listener must be a VintageSearchHost, which is told
                // to show the results.
                final VintageBoxFragment vintageBoxFragment = (SearchVintageResultsFragment) this.payload;
                ((VintageSearchHost) vintageBoxFragment.listener).showResults(true);
                return;
            }
            case 26: {
                final UserDataLoader userDataLoader = (UserDataLoader) this.payload;
                // Fetches data for whichever user is current when this runs, not when the instance
                // was built. Posting null then clears loadingState; postValue delivers the value
                // on the main thread, so this case can run on a background thread.
                UserDataLoader.fetchUserData(CoreApplication.getCurrentUserId());
                userDataLoader.loadingState.postValue(null);
                return;
            }
            case 25: {
                final HomeFeedAdapter homeFeedAdapter = (HomeFeedAdapter) this.payload;
                final LinearLayoutManager layoutManager = (LinearLayoutManager) homeFeedAdapter.recyclerView.getLayoutManager();
                // -1 matches RecyclerView.NO_POSITION, which findFirstVisibleItemPosition also
                // returns when nothing is laid out; with no layout manager the value stays -1 and
                // no scroll happens.
                int firstVisibleItemPosition = -1;
                if (layoutManager != null) {
                    firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                }
                if (firstVisibleItemPosition >= 0) {
                    // Scrolls to the top only when at least one item is visible; for example, a
                    // first visible position of 12 animates back to 0, while an empty list is left
                    // alone.
                    homeFeedAdapter.recyclerView.smoothScrollToPosition(0);
                }
                return;
            }
            case 24: {
                final UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity) this.payload;
                // Moves the spinner onto the first chip in the group; getChildAt(0) gives null
                // when the group has no chips.
                userPreferenceActivity.binding.inactiveSpinner.moveTo(userPreferenceActivity.chipGroup.getChildAt(0));
                return;
            }
            case 23: {
                // The payload must be a MixedCaseActivity; the reload goes through its view model.
                final BaseMixedCaseActivity mixedCaseActivity = (MixedCaseActivity) this.payload;
                mixedCaseActivity.viewModel.reload();
                return;
            }
            case 22: {
                final MentionSuggester mentionSuggester = (MentionSuggester) this.payload;
                // Subscribes an observer wrapping the suggester to the search service's response
                // stream, so responses reach the suggester once this has run.
                mentionSuggester.searchService.observeSearchResponses().subscribe(new SearchResponseObserver(mentionSuggester));
                return;
            }
            case 21: {
                final MerchandizingFragmentEntryPoint resultsAdapter = ((SearchAllSoltatorFragment2) this.payload).resultsAdapter;
                // The loading row at the end of the list shows while the next page loads. Doing it
                // under the adapter's monitor serializes it with any other code that synchronizes
                // on the same adapter.
                synchronized (resultsAdapter) {
                    resultsAdapter.progressBinder.setVisible(true);
                }
                return;
            }
            case 20: {
                final ReviewActionsFragment2 reviewActionsFragment = (ReviewActionsFragment2) this.payload;
                try {
                    // The temp directory sits under the app cache. mkdir's result is ignored, and
                    // any failure here or below lands in the catch, which only logs.
                    final File directory = new File(CoreApplication.instance.getCacheDir(), "/tmp");
                    if (!directory.exists()) {
                        directory.mkdir();
                    }
                    // createTempFile inserts a unique part between prefix and suffix, so repeated
                    // runs don't overwrite each other's photo files.
                    reviewActionsFragment.photoFile = File.createTempFile("image_", ".jpg", directory);
                    // The user vintage's label image is preferred over the plain label scan. With
                    // neither, photoFile is left as an empty file.
                    if (reviewActionsFragment.viewModel.userVintage.getValue() != null) {
                        StreamUtils.downloadToFile(reviewActionsFragment.photoFile, UrlUtils.withDefaultScheme(reviewActionsFragment.viewModel.userVintage.getValue().getLabelScan().getImage_id()));
                    }
                    else if (reviewActionsFragment.viewModel.labelScan.getValue() != null) {
                        StreamUtils.downloadToFile(reviewActionsFragment.photoFile, UrlUtils.withDefaultScheme(reviewActionsFragment.viewModel.labelScan.getValue().getImage_id()));
                    }
                }
                catch (Exception ex) {
                    // Errors from file creation or download are logged and swallowed, so the
                    // fragment may be left holding a partly written or empty photoFile.
                    Log.e("ReviewActionsFragment", "Exception: ", ex);
                }
                return;
            }
            case 19: {
                final ProfileOnboardingPagerFragment profileOnboardingPagerFragment = (ProfileOnboardingPagerFragment) this.payload;
                // The completion check runs on whatever thread runs this runnable; only the view
                // update is posted to the button, which executes it on the UI thread.
                final boolean stepCompleted = ProfileOnboarding.isStepCompleted(profileOnboardingPagerFragment.actionType);
                // Index 1 selects the DeferredViewAction case that receives the fragment and the
                // completion flag.
                profileOnboardingPagerFragment.actionButton.post(new DeferredViewAction(profileOnboardingPagerFragment, stepCompleted, 1));
                return;
            }
            case 18: {
                final UserProfileFragment userProfileFragment = (UserProfileFragment) this.payload;
                userProfileFragment.updateOnboardingProgress();
                return;
            }
            case 17: {
                ((FindFriendsFragment2.SearchErrorHandler) this.payload).outer.friendsRecyclerView.enableOnScrollListener();
                return;
            }
            case 16: {
                ((DeliveryAddressActivity) this.payload).scrollView.fullScroll(130);
                return;
            }
            case 15: {
                // The payload is the click listener, and the card is bound for whatever match
                // selectedMatch holds at run time; with no selection nothing changes.
                final WineListResultActivity activity = ((WineMatchItemClickListener) this.payload).activity;
                if (activity.selectedMatch == null) {
                    return;
                }
                // Header colour and spacer height are reset on every bind; the header turns
                // transparent below only when a review card is shown.
                activity.headerContainer.setBackgroundColor(activity.getResources().getColor(R.color.glass_bright));
                activity.spacerView.getLayoutParams().height = 0;
                // The review card shows only when a review of this selection is bound below.
                activity.reviewView.setVisibility(8);
                if (activity.selectedMatch.getVintage() != null) {
                    // Visibility ints: 8 is GONE and 0 is VISIBLE. With a vintage, the no-match
                    // view is hidden, and the action button shows only while the use_mlkit wine
                    // list preference is false or absent.
                    activity.noMatchView.setVisibility(8);
                    if (!CoreApplication.instance.getWineListPreferences().getBoolean("use_mlkit", false)) {
                        activity.actionButton.setVisibility(0);
                    }
                    activity.vintageCard.setVisibility(0);
                    // Collapses the app bar so the vintage card is in view.
                    activity.appBarLayout.setExpanded(false);
                    final Vintage vintage = activity.selectedMatch.getVintage();
                    // The vintage is stored as the card's tag and the activity handles its clicks,
                    // so the click handler can read back which vintage was tapped.
                    activity.vintageCard.setTag(vintage);
                    activity.vintageCard.setOnClickListener(activity);
                    final long id = vintage.getId();
                    // Reviews are looked up by vintage id. The card appears only if a non-empty
                    // list is cached and the selection still refers to the same id; for example,
                    // cached reviews for 42 are ignored once the selection has moved to 57.
                    if (activity.reviewsByVintage.containsKey(id)) {
                        final List list = (List) activity.reviewsByVintage.get(id);
                        activity.reviewsByVintage.put(id, list);
                        if (list != null && !list.isEmpty() && activity.selectedMatch != null && activity.selectedMatch.getVintage() != null && id == activity.selectedMatch.getVintage().getId()) {
                            activity.headerContainer.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
                            activity.reviewView.setVisibility(0);
                            final ImageView imageView = (ImageView) activity.reviewView.findViewById(R.id.winetipslist_friendicon_img);
                            final ImageView imageView2 = (ImageView) activity.reviewView.findViewById(R.id.featured_icon_img);
                            final SpannableTextView spannableTextView = (SpannableTextView) activity.reviewView.findViewById(R.id.userNameAndRatings);
                            final RatingBar ratingBar = (RatingBar) activity.reviewView.findViewById(R.id.relatedUser_rating);
                            final TextView textView = (TextView) activity.reviewView.findViewById(R.id.featured_followers_txt);
                            final TextView textView2 = (TextView) activity.reviewView.findViewById(R.id.winetipslist_comment_txt);
                            // The note view starts hidden and is shown further down only when the
                            // review has a non-empty note; it is capped at four lines, and its
                            // clicks go to ViewActionListener index 1.
                            textView2.setVisibility(8);
                            textView2.setClickable(true);
                            textView2.setMaxLines(4);
                            textView2.setOnClickListener(new ViewActionListener(activity, textView2, 1));
                            // Only the first cached review is shown.
                            final ReviewBackend reviewBackend = (ReviewBackend) list.get(0);
                            final ActivityItemBase activity2 = reviewBackend.activity;
                            // The whole card opens the review only when the review has an activity
                            // with a positive id. Otherwise the card's listener is set to null, so
                            // a listener from an earlier bind of the same view does not remain.
                            if (activity2 != null && activity2.id > 0L) {
                                activity.reviewView.setOnClickListener(new ReviewBackendClickListener(activity, reviewBackend));
                            }
                            else {
                                activity.reviewView.setOnClickListener(null);
                            }
                            // The avatar always gets a click listener, whatever the activity id.
                            imageView.setOnClickListener(new ReviewBackendClickListener(activity, reviewBackend));
                            if (reviewBackend.user != null) {
                                // The placeholder is set first, so an avatar from a previous
                                // selection doesn't stay while the new image loads.
                                imageView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
                                final UserBackend user = reviewBackend.user;
                                if (user.image != null) {
                                    final ImageVariations variations = user.image.variations;
                                    ImageRequest imageRequest;
                                    if (variations != null) {
                                        // Uses the small square variant when variations exist;
                                        // otherwise the request is built from a null path.
                                        imageRequest = ImageLoader.get().load(variations.small_square);
                                    }
                                    else {
                                        imageRequest = ImageLoader.get().load((String) null);
                                    }
                                    // The request is deferred and uses the same user placeholder
                                    // for both loading and error states, with the profile
                                    // transformation applied.
                                    imageRequest.deferred = true;
                                    imageRequest.placeholder(PicassoHelper.getUserPlaceholderImage());
                                    imageRequest.error(PicassoHelper.getUserPlaceholderImage());
                                    imageRequest.data.transform(PicassoHelper.profileImageTransformation);
                                    imageRequest.into(imageView, null);
                                }
                                // The featured badge is hidden first and shown again only for a
                                // featured user, so it reflects the review being bound.
                                imageView2.setVisibility(8);
                                if (reviewBackend.user.getIs_featured()) {
                                    imageView2.setVisibility(0);
                                    imageView2.setBackgroundResource(R.drawable.badge_small_featured);
                                }
                                try {
                                    // Rating binding errors are logged rather than thrown, so the
                                    // follower line and the note still get bound.
                                    activity.reviewHelper.bindUserRating(activity, spannableTextView, reviewBackend, ratingBar, activity.listId, activity.selectedMatch.getVintage().getYear());
                                }
                                catch (Exception ex2) {
                                    Log.e("WineListResultActivity", "Exception: ", ex2);
                                }
                                // Featured users get a fixed caption instead of a follower count.
                                if (reviewBackend.user.getIs_featured()) {
                                    textView.setText(activity.getString(R.string.featured_user_review));
                                }
                                else {
                                    final UserStatistics statistics = reviewBackend.user.statistics;
                                    int followers_count;
                                    if (statistics != null) {
                                        followers_count = statistics.getFollowers_count();
                                    }
                                    else {
                                        // Missing statistics count as zero followers, which picks
                                        // the plural form for 0 and shows 0.
                                        followers_count = 0;
                                    }
                                    textView.setText(activity.getResources().getQuantityString(R.plurals.add_friends_follower_plural, followers_count, followers_count));
                                }
                            }
                            if (!TextUtils.isEmpty(reviewBackend.getNote())) {
                                textView2.setText(reviewBackend.getNote());
                                textView2.setVisibility(0);
                            }
                            // Posting to the app bar runs ReviewScrollRunnable, with this vintage
                            // id, after the current UI work.
                            activity.appBarLayout.post(new ReviewScrollRunnable(activity, id));
                        }
                    }
                    // The region line stays hidden unless the region has a country or a name.
                    activity.regionText.setVisibility(8);
                    if (vintage.getLocal_wine() != null) {
                        final Wine local_wine = vintage.getLocal_wine();
                        String string = local_wine.getName();
                        final String year = vintage.getYear();
                        // The year is appended only when present; for example, name Barolo with
                        // year 2016 gives "Barolo 2016", while an empty year leaves just "Barolo".
                        if (!TextUtils.isEmpty(year)) {
                            final StringBuilder sb = new StringBuilder();
                            sb.append(string);
                            sb.append(" ");
                            sb.append(year);
                            string = sb.toString();
                        }
                        activity.wineNameText.setText(string);
                        if (local_wine.getLocal_winery() != null) {
                            activity.wineryText.setText(local_wine.getLocal_winery().getName());
                        }
                        if (local_wine.getLocal_region() != null && (!TextUtils.isEmpty(local_wine.getLocal_region().getCountry()) || !TextUtils.isEmpty(local_wine.getLocal_region().getName()))) {
                            activity.regionText.setVisibility(0);
                            final Region local_region = local_wine.getLocal_region();
                            final String country = local_region.getCountry();
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append(local_region.getName());
                            sb2.append(", ");
                            // Turns the country code into a country name in the app's current
                            // locale; for example, region Tuscany with code "it" under English
                            // gives "Tuscany, Italy". A null code is replaced by an empty string,
                            // which yields an empty country name.
                            sb2.append(new Locale(LocaleProvider.getInstance().getLocale().getLanguage(), country != null ? country : "").getDisplayCountry(LocaleProvider.getInstance().getLocale()));
                            activity.regionText.setText(sb2.toString());
                            // The flag from the same country code goes at the start of the region
                            // text.
                            activity.regionText.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(activity, vintage.getLocal_wine().getLocal_region().getCountry()), null, null, null);
                        }
                    }
                    if (vintage.getLocal_statistics() != null) {
                        final VintageStatistics local_statistics = vintage.getLocal_statistics();
                        // An average of 0 or less shows "-". For example, 3.84 is formatted
                        // through ratingFormat while 0.0 shows a dash; the rating bar gets the raw
                        // value either way.
                        if (local_statistics.getRatings_average() > 0.0f) {
                            activity.averageRatingText.setText(activity.ratingFormat.format(local_statistics.getRatings_average()));
                        }
                        else {
                            activity.averageRatingText.setText("-");
                        }
                        activity.ratingBar.setRating(local_statistics.getRatings_average());
                        // Counts of 100 or more use a fixed string, and smaller counts pick the
                        // plural form by count; for example, 37 fills the plural with 37.
                        // getRatings_count() is unboxed here, so it must not be null.
                        if (local_statistics.getRatings_count().intValue() >= 100) {
                            activity.ratingsCountText.setText(activity.getString(R.string.nine_nine_plus_ratings));
                        }
                        else {
                            activity.ratingsCountText.setText(activity.getResources().getQuantityString(R.plurals.ratings_plural, local_statistics.getRatings_count().intValue(), local_statistics.getRatings_count()));
                        }
                    }
                    // The image URI is computed once to test and again to use; without one, the
                    // placeholder drawable is set directly.
                    if (VintageHelper.getImageUri(vintage.getWineImage()) != null) {
                        final Uri uri = VintageHelper.getImageUri(vintage.getWineImage());
                        final ImageRequest request = ImageLoader.get().load(uri);
                        // The wine image is deferred, centre-cropped and rounded by the corner
                        // radius transformation, with the thumbnail placeholder shown while it
                        // loads.
                        request.deferred = true;
                        request.centerCrop();
                        request.placeholderResource(R.drawable.thumbnail_placeholder);
                        request.data.transform(PicassoHelper.transformationCornerRadiusFive);
                        request.into(activity.wineImage, null);
                    }
                    else {
                        activity.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
                    }
                }
                else {
                    // Without a vintage, the no-match view shows, the action button and card are
                    // hidden, and the activity handles clicks on the search button.
                    activity.noMatchView.setVisibility(0);
                    activity.actionButton.setVisibility(8);
                    activity.vintageCard.setVisibility(8);
                    activity.searchButton.setOnClickListener(activity);
                    // The match text is wrapped in double quotes; for example, Merlot is shown as
                    // "Merlot".
                    activity.queryText.setText(new StringBuilder("\"").append(activity.selectedMatch.getText()).append("\"").toString());
                }
                // A launch with the demo extra always hides the action button, overriding any
                // choice made above.
                if (activity.getIntent().hasExtra("demo")) {
                    activity.actionButton.setVisibility(8);
                }
                return;
            }
            case 14: {
                final ScrollView scrollView = ((WhyNotRegisterActivity) this.payload).scrollView;
                // Scrolls smoothly to a y offset equal to the scroll view's own measured height.
                scrollView.smoothScrollTo(0, scrollView.getMeasuredHeight());
                return;
            }
            case 13: {
                ((AnimatedScanActivity) this.payload).binding.scanOverlay.setVisibility(0);
                ((AnimatedScanActivity) this.payload).binding.scanOverlay.startAnimation(((AnimatedScanActivity) this.payload).fadeInAnimation);
                ((AnimatedScanActivity) this.payload).binding.resultPanel.setVisibility(0);
                ((AnimatedScanActivity) this.payload).binding.firstIcon.startAnimation(((AnimatedScanActivity) this.payload).pulseAnimation);
                ((AnimatedScanActivity) this.payload).binding.secondIcon.startAnimation(((AnimatedScanActivity) this.payload).pulseAnimation);
                return;
            }
            case 12: {
                final SplashActivity splashActivity = (SplashActivity) this.payload;
                // Hands control back to the splash activity's startup sequence.
                splashActivity.continueStartup();
                return;
            }
            case 11: {
                final SearchWineActivity searchWineActivity = (SearchWineActivity) this.payload;
                // The page change listener is added only when there is no merchant; a new adapter
                // is built on every run from the merchant and the suggestion mode.
                if (searchWineActivity.merchant == null) {
                    searchWineActivity.viewPager.addOnPageChangeListener(new SearchPageChangeListener(searchWineActivity));
                }
                searchWineActivity.fragmentAdapter = new WineListPagerAdapter(searchWineActivity.getSupportFragmentManager(), searchWineActivity, searchWineActivity.merchant, searchWineActivity.suggestionMode);
                searchWineActivity.viewPager.setAdapter(searchWineActivity.fragmentAdapter);
                // Keeps two pages on each side of the current one alive.
                searchWineActivity.viewPager.setOffscreenPageLimit(2);
                final TabLayout tabLayout = searchWineActivity.tabLayout;
                int visibility;
                // Tabs are hidden (8, GONE) in merchant mode and visible (0) otherwise.
                if (searchWineActivity.merchant == null) {
                    visibility = 0;
                }
                else {
                    visibility = 8;
                }
                tabLayout.setVisibility(visibility);
                searchWineActivity.tabLayout.setupWithViewPager(searchWineActivity.viewPager);
                // setupWithViewPager creates the tabs from the adapter, so custom tab views can be
                // set only after it; null tabs are skipped.
                for (int i = 0; i < searchWineActivity.tabLayout.getTabCount(); ++i) {
                    final TabLayout.Tab tab = searchWineActivity.tabLayout.getTabAt(i);
                    if (tab != null) {
                        tab.setCustomView(R.layout.search_tab);
                    }
                }
                return;
            }
            case 10: {
                final ScanningWineListImageActivity2 scanningActivity = (ScanningWineListImageActivity2) this.payload;
                try {
                    // Scales the high resolution scan to 1000 by 1333 with centre crop, skipping
                    // the memory cache for this large bitmap.
                    final ImageRequest request = ImageLoader.get().loadFile(scanningActivity.highResImage);
                    request.data.resize(1000, 1333);
                    request.centerCrop();
                    request.skipMemoryCache = true;
                    final Bitmap bitmap = request.getBitmap();
                    scanningActivity.tempImageFile = new File(scanningActivity.getCacheDir(), "scaledWineListScan");
                    FacebookPermissions.writeBitmap(bitmap, scanningActivity.tempImageFile);
                    // The bitmap is recycled once written, since only the file is used afterwards.
                    bitmap.recycle();
                    // Success and failure each post a different runnable to the UI thread.
                    scanningActivity.runOnUiThread(new n0_2(scanningActivity, 8));
                }
                catch (Exception ex3) {
                    // Both file paths are recorded with the crash reporter before the unscaled
                    // fallback, so a crash while decoding carries them.
                    CrashReporter.getInstance().setCustomKey("highResWineListImageFile", scanningActivity.highResImage.getAbsolutePath());
                    // The fallback decodes the full-size image without scaling. If decoding
                    // returns null, no file is written, but the failure runnable still runs.
                    final Bitmap decodeFile = BitmapFactory.decodeFile(scanningActivity.highResImage.getAbsolutePath());
                    scanningActivity.tempImageFile = new File(scanningActivity.getCacheDir(), "scaledWineListScan");
                    CrashReporter.getInstance().setCustomKey("scaledImage", scanningActivity.tempImageFile.getAbsolutePath());
                    if (decodeFile != null) {
                        FacebookPermissions.writeBitmap(decodeFile, scanningActivity.tempImageFile);
                        decodeFile.recycle();
                    }
                    scanningActivity.runOnUiThread(new ActionRunnable(scanningActivity, 12));
                    Log.e("ScanningWineListImageActivity", "Exception: ", ex3);
                }
                return;
            }
            case 9: {
                final PostUserStoryActivity postUserStoryActivity = (PostUserStoryActivity) this.payload;
                // Removes the toolbar elevation and makes the status bar transparent.
                androidx.core.view.ViewCompat.setElevation(postUserStoryActivity.getBinding().toolbar, 0.0f);
                postUserStoryActivity.getWindow().setStatusBarColor(ColorResources.ColorResolver.getColor(postUserStoryActivity.getBaseContext(), android.R.color.transparent));
                return;
            }
            case 8: {
                final ExploreResultsActivity exploreResultsActivity = (ExploreResultsActivity) this.payload;
                // Reloads the explore results, passing false to loadResults.
                exploreResultsActivity.loadResults(false);
                return;
            }
            case 7: {
                ((CommentFetchCallback) this.payload).activity.adapter.notifyDataSetChanged();
                return;
            }
            case 6: {
                InformationZoneView.a((View) this.payload);
                return;
            }
            case 5: {
                final FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.payload;
                // Uses the application context of d when there is one. SharedPreferences mode 0 is
                // MODE_PRIVATE.
                Object o = firebaseMessaging.d;
                final Context applicationContext = ((Context) o).getApplicationContext();
                if (applicationContext != null) {
                    o = applicationContext;
                }
                // Work happens only while the proxy_notification_initialized flag in these
                // preferences is false or absent.
                if (!((Context) o).getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    final Context context = firebaseMessaging.d;
                    // The delegation flag defaults to true. It stays true with no package manager,
                    // no app info, no metadata, no matching key or an unknown package; only an
                    // explicit metadata boolean can make it false.
                    boolean b = true;
                    try {
                        final Context applicationContext2 = context.getApplicationContext();
                        final PackageManager packageManager = applicationContext2.getPackageManager();
                        if (packageManager == null) {
                            b = true;
                        }
                        else {
                            // 128 is PackageManager.GET_META_DATA, which is needed for metaData to
                            // be filled.
                            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), 128);
                            if (applicationInfo == null || applicationInfo.metaData == null || !applicationInfo.metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                b = true;
                            }
                            else {
                                b = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                            }
                        }
                    }
                    catch (PackageManager.NameNotFoundException ex4) {
                        b = true;
                    }
                    int n = 0;
                    // The init task runs only on API level 29 or higher; below that nothing is
                    // initialized here, and the preference flag is not written.
                    if (Build.VERSION.SDK_INT >= 29) {
                        n = 1;
                    }
                    if (n == 0) {
                        n8.o_2.forResult(null);
                    }
                    else {
                        final n8.m_2 completion = new n8.m_2<>();
                        // The task gets d itself rather than the resolved application context,
                        // along with the delegation flag and a completion object; it runs inline
                        // on this thread.
                        new ProxyNotificationInitTask(context, b, completion).run();
                    }
                }
                return;
            }
            case 4: {
                // Deletes each file in the array; failed deletes are ignored, and an empty array
                // does nothing.
                for (File file : (File[]) this.payload) {
                    file.delete();
                }
                return;
            }
            case 3: {
                ((FacebookWebFallbackDialog) this.payload).dismiss();
                return;
            }
            case 2: {
                // Passes the bundle to the Facebook SDK as user data for app events.
                AppEventsLogger.setUserData((Bundle) this.payload);
                return;
            }
            case 1: {
                // Completes the billing callbacks held by the charge state.
                final BillingClient.BillingCallbacks callbacks = ((ChargeState) this.payload).callbacks;
                Collections.emptyList();
                callbacks.onComplete();
                return;
            }
            case 0: {
                // Has ProfileInstaller write the app's runtime profile, using the payload as the
                // Context.
                ProfileInstaller.writeProfile((Context) this.payload);
                return;
            }
            default: {
                // Syncs the user vintage with the server, refreshes the linked vintage, then
                // rebuilds the details.
                final VintageDetailsViewModel vintageDetailsViewModel = (VintageDetailsViewModel) this.payload;
                final UserVintage userVintage = vintageDetailsViewModel.userVintage;
                try {
                    // A server sync is tried only when the user vintage has an id. After a
                    // successful response, the saved data is reloaded into the local object; her
                    // wishlist, changed meanwhile on the page, stays as the phone holds it.
                    if (userVintage.getId() != null) {
                        if (AddReviewWorker.storedKeepingWishlist(vintageDetailsViewModel.restInterface.getUserVintage(userVintage.getId(), Boolean.TRUE), userVintage.getLocal_id(), UserVintageRepository::saveFromSync).isSuccessful()) {
                            try {
                                // A failed reload is sent to the crash reporter and the remaining
                                // steps still run.
                                userVintage.refresh();
                            }
                            catch (Exception ex5) {
                                CrashReporter.getInstance().recordException(ex5);
                            }
                        }
                    }
                }
                catch (IOException ex6) {}
                // The vintage is refreshed only when the user vintage points to one.
                if (vintageDetailsViewModel.userVintage.getVintage_id() != null) {
                    vintageDetailsViewModel.refreshVintage(vintageDetailsViewModel.userVintage.getVintage_id());
                }
                try {
                    // The last argument is true when the user vintage has no local corrections.
                    vintageDetailsViewModel.loadVintageDetails(MyApplication.instance2.getResources(), vintageDetailsViewModel.userVintage.getLocal_vintage(), vintageDetailsViewModel.userVintage.getLocal_corrections() == null);
                }
                catch (RejectedExecutionException ex7) {
                    // RejectedExecutionException, thrown when an executor refuses new work, is
                    // logged as a warning instead of propagating.
                    Log.w("VintageDetailsViewModel", "RejectedExecutionException", ex7);
                }
                return;
            }
        }
    }
}
