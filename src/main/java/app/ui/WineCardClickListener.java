/*
 * Dispatches a view click to one of twenty-four handlers chosen by the event type fixed at
 * construction. Each handler casts the stored host and parameter to the classes it expects, so the
 * code and those two objects must be created as a matching pair or the cast throws
 * ClassCastException. Handlers start activities and dialogs, post crop results to a view model,
 * expand or collapse review rows, build explore searches, start cart requests and record analytics
 * events. Any code outside 0 to 22 reaches the default handler, which reloads and dismisses a
 * review dialog. The three fields never change after construction, so one instance always runs the
 * same handler.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.adapters.MediaAdapter;
import app.ui.adapters.MyWinesAdapter;
import app.ui.adapters.MyWinesReviewCallback;
import app.ui.adapters.ReviewCallback;
import app.ui.adapters.UserProfileAdapter;
import app.ui.adapters.UserVintageAdapter;
import app.ui.adapters.VintageListAdapter;
import app.ui.adapters.VintageViewHolder;
import app.analytics.event.Analytics;
import app.adventure.binders.ExploreBandBinder;
import app.adventure.binders.ImageBinder;
import app.camera.CameraMode;
import kotlin.jvm.internal.Intrinsics;
import app.feed.CommentFeedAdapter;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingWorkPolicy;
import app.database.AppDatabaseHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import eventstore.EventQueryDelegate;
import dialogs.ReviewDialog;
import app.images.ImageVariationHelper;
import app.market.bands.LastScannedSimilarSection;
import app.misc.AddToCartRequest;
import app.misc.CartSection;
import app.misc.ExploreFilterIntentBuilder;
import app.misc.ExploreSearchHelper;
import app.misc.ProfileOnboarding;
import app.misc.QuantityPickerLauncher;
import app.misc.TrackingSource;
import app.misc.UserVintageRepository;
import app.misc.VintageHelper;
import app.navigation.ActivityLauncher;
import app.market.section.HandPickedOffersSection;
import app.adapters.WinePreferenceAdapter;
import app.http.AccountSession;
import app.strings.StringConcat;
import app.market.binders.TopListAdapter;
import app.user.BackendUserStore;
import app.solbenor.SimilarWinesBinder;
import app.solbenor.TasteStateHolder;
import app.solbenor.UserReviewAdapter;
import app.solbenor.VintageActionHandler;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.CropPhotoActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.activities.VideoPlayActivity;
import com.soltator.activities.details.VintageDetailType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.fragments.MediaStoreFragment;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.jsonModels.CountryManager;
import com.soltator.elbevik.ReadMoreDialogFragment;
import com.soltator.elbevik.activities.TasteProfileSearchUserWinePreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceStyleSearchActivity;
import com.soltator.models.ExploreBand;
import com.soltator.models.Img;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.viewmodels.CropPhotoViewModel;
import com.soltator.views.EditorialShowCaseView;
import com.soltator.workers.DeleteWinePreferenceWorker;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import soltator.web.app.R;

/**
 * Click listener shared by several screens; {@code $eventType} selects which handler runs
 * for the given host and parameter.
 */
public final class WineCardClickListener implements View.OnClickListener {
    /**
     * Selects the handler in onClick; codes 0 to 22 have their own case and every other value runs
     * the review-dialog handler.
     */
    public final int $eventType;
    /**
     * Object that owns the state a handler reads or changes, such as an adapter, activity,
     * fragment or binder; its real class depends on $eventType.
     */
    public final Object $host;
    /**
     * Per-click data whose class also depends on $eventType, for example a File, a view holder, a
     * Vintage or a String URL; some handlers accept null here.
     */
    public final Object $param;

    /**
     * Arguments arrive as host, param, eventType, while the fields hold the same three values in
     * code, host, param order; no check is made that host and param fit the code.
     */
    public WineCardClickListener(Object host, Object param, int eventType) {
        this.$eventType = eventType;
        this.$host = host;
        this.$param = param;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends in return, so exactly one handler runs per click and no case falls
        // through into the next.
        switch (this.$eventType) {
            case 0:
                CropPhotoActivity cropPhotoActivity = (CropPhotoActivity) this.$host;
                File file = (File) this.$param;
                // Fails fast with a Kotlin null-parameter error when the crop activity host is
                // null.
                Intrinsics.checkNotNullParameter(cropPhotoActivity, "this$0");
                CropPhotoViewModel cropPhotoViewModel = cropPhotoActivity.cropPhotoViewModel;
                // A view model that was never assigned throws an uninitialized-property error and
                // no event is posted.
                if (cropPhotoViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cropPhotoViewModel");
                    throw null;
                } else if (file != null) {
                    cropPhotoViewModel.events.postValue(CropPhotoViewModel.CropEvent.FinishTransitionWithResultOk);
                } else {
                    cropPhotoViewModel.events.postValue(CropPhotoViewModel.CropEvent.FinishTransitionWithResultCancel);
                }
                return;
            case 1:
                ReviewsByTasteActivity.ReviewHost reviewHost = (ReviewsByTasteActivity.ReviewHost) this.$host;
                // Opens the profile of the user who wrote the clicked review, reading the id from
                // the review's user object.
                ActivityLauncher.openUserProfile(reviewHost.activity, ((ReviewBackend) this.$param).user.getId());
                return;
            case 2:
                MediaAdapter mediaAdapter = (MediaAdapter) this.$host;
                MediaAdapter.MediaViewHolder mediaViewHolder = (MediaAdapter.MediaViewHolder) this.$param;
                // Reads the image at the holder's current adapter position, so the pick matches
                // the row as it is now even after the list has shifted.
                Img img = (Img) mediaAdapter.items.get(mediaViewHolder.getAdapterPosition());
                img.getContentUrl();
                FragmentActivity fragmentActivity = mediaAdapter.activity;
                // The URL is passed on only when the hosting activity implements the media-select
                // listener; otherwise the click does nothing visible.
                if (fragmentActivity instanceof MediaStoreFragment.MediaSelectListener) {
                    ((MediaStoreFragment.MediaSelectListener) fragmentActivity).onMediaSelected(img.getContentUrl());
                }
                return;
            case 3:
                UserVintageAdapter userVintageAdapter = (UserVintageAdapter) this.$host;
                VintageViewHolder vintageViewHolder = (VintageViewHolder) this.$param;
                // The open-wine event is tracked only when the adapter reports an invalid user id
                // and the list has a title.
                if (userVintageAdapter.isUserIdInvalid() && userVintageAdapter.getListTitle() != null) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", userVintageAdapter.getListTitle(), "Button", "Open wine");
                }
                // The row's backend record is held in the item view's tag, which the adapter must
                // set when it binds the row.
                UserVintageUnifiedBackend userVintageUnifiedBackend = (UserVintageUnifiedBackend) vintageViewHolder.itemView.getTag();
                ImageView imageView = vintageViewHolder.wineImage;
                TrackingSource trackingSource = userVintageAdapter.listType;
                // Splits by owner: another user's list caches the vintage and label scan before
                // opening, while the current user's list first checks the local user-vintage
                // table.
                if (!BackendUserStore.isCurrentUser(userVintageAdapter.userId)) {
                    // Nothing happens when another user's entry has no vintage, because the cart
                    // request needs a vintage id.
                    if (userVintageUnifiedBackend.vintage != null) {
                        VintageHelper.storeVintage(userVintageUnifiedBackend.vintage, false);
                        LabelScan labelScan = null;
                        // A label scan is built and stored only when the entry has an image, so
                        // the request below may get a null label scan.
                        if (userVintageUnifiedBackend.image != null) {
                            ImageVariationHelper.saveImage(userVintageUnifiedBackend.image);
                            labelScan = new LabelScan();
                            labelScan.setImage_id(userVintageUnifiedBackend.image.getLocation());
                            labelScan.setId(userVintageUnifiedBackend.label_id);
                            labelScan.setUser_id(userVintageAdapter.userId);
                            AppDatabaseHelper.getLabelScanDao().insertOrReplace(labelScan);
                        }
                        // The wine image serves as the shared element for the screen transition,
                        // and the list type is sent as the tracking source.
                        AddToCartRequest addToCartRequest = new AddToCartRequest(userVintageAdapter.activity);
                        addToCartRequest.setVintageId(userVintageUnifiedBackend.vintage.getId());
                        addToCartRequest.setLabelScan(labelScan);
                        addToCartRequest.sharedImage = imageView;
                        addToCartRequest.trackingSource = trackingSource;
                        addToCartRequest.start();
                    }
                } else {
                    // Looks up the user vintage by its backend id so the current user's entry is
                    // saved locally at most once.
                    QueryBuilder userVintageQuery = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                    userVintageQuery.where(UserVintageDao.Properties.Id.eq(userVintageUnifiedBackend.getId()), new WhereCondition[0]);
                    // With no local row, the API record is saved first; both branches then start
                    // the same request by vintage id and without a label scan.
                    if (userVintageQuery.unique() == null) {
                        UserVintageRepository.saveFromApi(userVintageUnifiedBackend);
                        AddToCartRequest addToCartRequest2 = new AddToCartRequest(userVintageAdapter.activity);
                        addToCartRequest2.setVintageId(userVintageUnifiedBackend.vintage.getId());
                        addToCartRequest2.sharedImage = imageView;
                        addToCartRequest2.trackingSource = trackingSource;
                        addToCartRequest2.start();
                    } else {
                        AddToCartRequest addToCartRequest3 = new AddToCartRequest(userVintageAdapter.activity);
                        addToCartRequest3.setVintageId(userVintageUnifiedBackend.vintage.getId());
                        addToCartRequest3.sharedImage = imageView;
                        addToCartRequest3.trackingSource = trackingSource;
                        addToCartRequest3.start();
                    }
                }
                return;
            case 4:
                VintageListAdapter vintageListAdapter = (VintageListAdapter) this.$host;
                VintageViewHolder vintageViewHolder2 = (VintageViewHolder) this.$param;
                Objects.requireNonNull(vintageListAdapter);
                View view2 = vintageViewHolder2.expandButton;
                // Flips the expand button tag: null or FALSE becomes TRUE and TRUE becomes FALSE,
                // so the first click on a fresh row counts as expanding.
                view2.setTag(Boolean.valueOf(view2.getTag() == null || !((Boolean) vintageViewHolder2.expandButton.getTag()).booleanValue()));
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", vintageListAdapter.getListTitle(), "Button", "Expand");
                UserVintageUnifiedBackend userVintageUnifiedBackend2 = (UserVintageUnifiedBackend) vintageViewHolder2.itemView.getTag();
                Review review = userVintageUnifiedBackend2.review;
                // Runs only when the row has a review and neither the open nor the close animation
                // is still running; a click made during an animation only flips the tag and
                // tracks.
                if (review != null && ((!vintageListAdapter.openAnimation.hasStarted() || vintageListAdapter.openAnimation.hasEnded()) && (!vintageListAdapter.closeAnimation.hasStarted() || vintageListAdapter.closeAnimation.hasEnded()))) {
                    // Visibility 8 is View.GONE, so a hidden review section plays the open
                    // animation on the clicked view and a visible one plays the close animation.
                    view.startAnimation(vintageViewHolder2.reviewSection.getVisibility() == 8 ? vintageListAdapter.openAnimation : vintageListAdapter.closeAnimation);
                    vintageViewHolder2.expandedSection.setVisibility(0);
                    // The expand marker tag records the expanded state: null means collapsed, and
                    // otherwise it holds the adapter position at which the row was expanded.
                    if (vintageViewHolder2.expandMarker.getTag() == null) {
                        if (review.getId() != null) {
                            // Fetches the full review only when it has a backend id; the callback
                            // receives both the record and the holder so it can fill the row.
                            AccountSession.getInstance().getRestInterface().getReview(review.getId()).enqueue(new ReviewCallback(userVintageUnifiedBackend2, vintageViewHolder2));
                        }
                        // Removes the line limits on note and details so the whole text shows
                        // while the row is expanded.
                        vintageViewHolder2.reviewNote.setLines(-1);
                        vintageViewHolder2.reviewNote.setMaxLines(Integer.MAX_VALUE);
                        vintageViewHolder2.expandMarker.setTag(Integer.valueOf(vintageViewHolder2.getAdapterPosition()));
                        vintageViewHolder2.reviewDetails.setLines(-1);
                        vintageViewHolder2.reviewDetails.setMaxLines(Integer.MAX_VALUE);
                        return;
                    }
                    // Collapse path: notes and details go back to one line, the marker is cleared
                    // and the expanded section is hidden again.
                    vintageViewHolder2.reviewNote.setLines(1);
                    vintageViewHolder2.expandMarker.setTag((Object) null);
                    vintageViewHolder2.expandedSection.setVisibility(8);
                    vintageViewHolder2.reviewDetails.setLines(1);
                }
                return;
            case 5:
                MyWinesAdapter myWinesAdapter = (MyWinesAdapter) this.$host;
                VintageViewHolder vintageViewHolder3 = (VintageViewHolder) this.$param;
                String str = MyWinesAdapter.TAG;
                Objects.requireNonNull(myWinesAdapter);
                // Same toggle as in the vintage list: a null or FALSE tag becomes TRUE, and a TRUE
                // tag becomes FALSE.
                if (vintageViewHolder3.expandButton.getTag() == null || !((Boolean) vintageViewHolder3.expandButton.getTag()).booleanValue()) {
                    vintageViewHolder3.expandButton.setTag(Boolean.TRUE);
                } else {
                    vintageViewHolder3.expandButton.setTag(Boolean.FALSE);
                }
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", myWinesAdapter.title, "Button", "Expand");
                // Here the review comes from the locally stored vintage for this holder, not from
                // the item view's tag.
                Review local_review = myWinesAdapter.getVintageForHolder(vintageViewHolder3).getLocal_review();
                // Both rotate animations must be idle or finished before the row state changes,
                // which stops quick repeated clicks from mixing states.
                if (local_review != null && ((!myWinesAdapter.rotateOpenAnimation.hasStarted() || myWinesAdapter.rotateOpenAnimation.hasEnded()) && (!myWinesAdapter.rotateCloseAnimation.hasStarted() || myWinesAdapter.rotateCloseAnimation.hasEnded()))) {
                    view.startAnimation(vintageViewHolder3.reviewSection.getVisibility() == 8 ? myWinesAdapter.rotateOpenAnimation : myWinesAdapter.rotateCloseAnimation);
                    vintageViewHolder3.expandedSection.setVisibility(0);
                    // Unlike the vintage list handler, this one also shows or hides the review
                    // section itself on every accepted click.
                    if (vintageViewHolder3.reviewSection.getVisibility() == 8) {
                        vintageViewHolder3.reviewSection.setVisibility(0);
                    } else {
                        vintageViewHolder3.reviewSection.setVisibility(8);
                    }
                    // A null marker means the row is collapsed, so this click expands it and
                    // records the current adapter position in the marker.
                    if (vintageViewHolder3.expandMarker.getTag() == null) {
                        if (local_review.getId() != null) {
                            AccountSession.getInstance().getRestInterface().getReview(local_review.getId()).enqueue(new MyWinesReviewCallback(vintageViewHolder3));
                        }
                        vintageViewHolder3.reviewNote.setLines(-1);
                        vintageViewHolder3.reviewNote.setMaxLines(Integer.MAX_VALUE);
                        vintageViewHolder3.expandMarker.setTag(Integer.valueOf(vintageViewHolder3.getAdapterPosition()));
                        vintageViewHolder3.reviewDetails.setLines(-1);
                        vintageViewHolder3.reviewDetails.setMaxLines(Integer.MAX_VALUE);
                        return;
                    }
                    vintageViewHolder3.reviewNote.setLines(1);
                    vintageViewHolder3.expandMarker.setTag((Object) null);
                    vintageViewHolder3.expandedSection.setVisibility(8);
                    vintageViewHolder3.reviewDetails.setLines(1);
                }
                return;
            case 6:
                UserProfileAdapter userProfileAdapter = (UserProfileAdapter) this.$host;
                UserProfileAdapter.UserProfileViewHolder userProfileViewHolder = (UserProfileAdapter.UserProfileViewHolder) this.$param;
                Objects.requireNonNull(userProfileAdapter);
                // Starts the preference screen with a shared-element transition on the profile
                // image; the target layout needs the same transition name for the animation to
                // link.
                userProfileAdapter.activity.startActivity(new Intent(userProfileAdapter.activity, UserPreferenceActivity.class), ActivityOptions.makeSceneTransitionAnimation(userProfileAdapter.activity, userProfileViewHolder.profileImage, "shared_profile_image").toBundle());
                return;
            case 7:
                SimilarWinesBinder.SimilarWinesAdapter similarWinesAdapter = (SimilarWinesBinder.SimilarWinesAdapter) this.$host;
                Vintage vintage = (Vintage) this.$param;
                BaseActivity baseActivity = similarWinesAdapter.binder.activity;
                // The vintage id is used both as the vintage to buy and as the requested vintage,
                // and the label names this entry point.
                QuantityPickerLauncher quantityPickerLauncher = new QuantityPickerLauncher(baseActivity);
                quantityPickerLauncher.vintageId = vintage.getId();
                quantityPickerLauncher.requestedVintageId = vintage.getId();
                quantityPickerLauncher.userLabel = "Similar wines to buy";
                quantityPickerLauncher.launchQuantityPicker();
                return;
            case 8:
                UserReviewAdapter userReviewAdapter = (UserReviewAdapter) this.$host;
                Review review2 = (Review) this.$param;
                Objects.requireNonNull(userReviewAdapter);
                // Finds the user vintage tied to the review by the review's local id; limit 1
                // keeps unique from failing when several rows match.
                QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                queryBuilder.where(UserVintageDao.Properties.Review_id.eq(review2.getLocal_id()), new WhereCondition[0]);
                queryBuilder.limit(1);
                // unique returns null when no row matches, and that null is passed to the launcher
                // together with the adapter's vintage and the review rating.
                ActivityLauncher.openUserVintage(userReviewAdapter.fragmentActivity, (UserVintage) queryBuilder.unique(), userReviewAdapter.vintage, review2.getRating());
                return;
            case 9:
                VintageActionHandler vintageActionHandler = (VintageActionHandler) this.$host;
                Vintage vintage2 = (Vintage) this.$param;
                Objects.requireNonNull(vintageActionHandler);
                QueryBuilder queryBuilder2 = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                // Selects entries for the vintage's other years: rows with the given user-id
                // condition whose vintage id differs from the clicked vintage.
                queryBuilder2.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.notEq(vintage2.getId()));
                // The join keeps only rows whose vintage belongs to the same wine as the clicked
                // vintage.
                queryBuilder2.join(UserVintageDao.Properties.Vintage_id, Vintage.class).where(VintageDao.Properties.Wine_id.eq(vintage2.getWine_id()));
                // Results are ordered by the raw year column, so the first entry kept for each
                // vintage follows that year order.
                queryBuilder2.orderRaw(VintageDao.Properties.Year.columnName);
                List<UserVintage> userVintages = queryBuilder2.list();
                // With no other logged vintages of this wine the click does nothing.
                if (!userVintages.isEmpty()) {
                    // Keep only the first entry for each vintage
                    HashSet hashSet = new HashSet();
                    ArrayList arrayList = new ArrayList();
                    for (UserVintage userVintage : userVintages) {
                        if (!hashSet.contains(userVintage.getVintage_id())) {
                            hashSet.add(userVintage.getVintage_id());
                            arrayList.add(userVintage);
                        }
                    }
                    // The first distinct entry supplies the title data below, or becomes the
                    // direct target when it is the only one.
                    UserVintage userVintage2 = (UserVintage) arrayList.get(0);
                    // Example: rows with vintage ids 5, 5 and 7 reduce to two entries and open the
                    // list screen, while 5 and 5 reduce to one and start a cart request at once.
                    if (arrayList.size() == 1) {
                        AppCompatActivity appCompatActivity = (AppCompatActivity) view.getContext();
                        AddToCartRequest addToCartRequest4 = new AddToCartRequest(appCompatActivity);
                        addToCartRequest4.setUserVintage(userVintage2);
                        addToCartRequest4.trackingSource = TrackingSource.MYLOG;
                        addToCartRequest4.start();
                        return;
                    }
                    Intent intent = new Intent(view.getContext(), MyLogRelatedWines.class);
                    // A non-empty corrected year wins over the stored vintage year; without it the
                    // title falls back to the vintage's own year.
                    String year = (userVintage2.getLocal_corrections() == null || TextUtils.isEmpty(userVintage2.getLocal_corrections().getVintage_year())) ? userVintage2.getLocal_vintage().getYear() : userVintage2.getLocal_corrections().getVintage_year();
                    String wineName = null;
                    // The name follows the same order: a non-empty corrected name, then the stored
                    // wine name, else null.
                    if (userVintage2.getLocal_corrections() != null && !TextUtils.isEmpty(userVintage2.getLocal_corrections().getWine_name())) {
                        wineName = userVintage2.getLocal_corrections().getWine_name();
                    } else if (userVintage2.getLocal_vintage().getLocal_wine() != null) {
                        wineName = userVintage2.getLocal_vintage().getLocal_wine().getName();
                    }
                    Object obj = wineName;
                    // When the year is non-empty the title argument is built from the name, a
                    // space and the year; otherwise the name alone is used.
                    if (!TextUtils.isEmpty(year)) {
                        obj = android.support.v4.media.b_2.g(wineName, " ", year);
                    }
                    intent.putExtra("title", view.getResources().getString(R.string.other_vintages_for, new Object[]{obj}));
                    intent.putExtra("arg_vintage_detail_type", VintageDetailType.TYPE_LOG_OTHER_VINTAGES);
                    intent.putExtra("VINTAGE_ID", vintage2.getId());
                    intent.putExtra("wine_id", vintage2.getWine_id());
                    // Started through the fragment so that its onActivityResult receives the
                    // result for this request code.
                    vintageActionHandler.fragment.startActivityForResult(intent, 2010);
                }
                return;
            case 10:
                TasteStateHolder tasteStateHolder = (TasteStateHolder) this.$host;
                List list = (List) this.$param;
                // The popup is anchored to the clicked view and uses the host's context.
                PopupMenu popupMenu = new PopupMenu(tasteStateHolder.context, view, 0);
                Menu menu = popupMenu.getMenu();
                popupMenu.getMenuInflater().inflate(R.menu.taste_characteristics_actions, menu);
                // Only one of show-average and show-my-input is configured, depending on the
                // current taste state; edit and delete are configured in both cases.
                if (tasteStateHolder.state.showAverage) {
                    tasteStateHolder.configureMenuItem(menu, R.id.show_average);
                } else {
                    tasteStateHolder.configureMenuItem(menu, R.id.show_my_input);
                }
                tasteStateHolder.configureMenuItem(menu, R.id.edit);
                tasteStateHolder.configureMenuItem(menu, R.id.delete);
                // Item clicks go to a delegate that gets the taste holder and the clicked list, so
                // the menu actions act on that data.
                popupMenu.setOnMenuItemClickListener(new EventQueryDelegate(tasteStateHolder, list, 5));
                popupMenu.show();
                return;
            case 11:
                FilterMerchantFragment.MerchantAdapter merchantAdapter = (FilterMerchantFragment.MerchantAdapter) this.$host;
                FilterMerchantFragment.MerchantViewHolder merchantViewHolder = (FilterMerchantFragment.MerchantViewHolder) this.$param;
                // The merchant id is parsed from the facet's string id at the holder's binding
                // position; a non-numeric id throws NumberFormatException.
                long merchantId = Long.parseLong(merchantAdapter.facet.ids.get(merchantViewHolder.getBindingAdapterPosition()));
                // Copies every field of the current filter search into the builder, so the results
                // screen keeps all active filters and adds the chosen merchant.
                GarvoDexSearch search = merchantAdapter.fragment.filterState.getGarvoDexSearch();
                ArrayList<Long> wineStyleIds = search.getWine_style_ids();
                ArrayList<Long> regionIds = search.getRegion_ids();
                ArrayList<Long> bottleSizeIds = search.getBottle_size_ids();
                ArrayList<WineType> wineTypes = search.getWine_types();
                ArrayList<String> countryCodes = search.getCountry_codes();
                ArrayList<Long> grapeIds = search.getGrape_ids();
                ArrayList<Long> foodPairingIds = search.getFood_pairing_ids();
                Float averageRating = search.getAverage_rating();
                ArrayList<Integer> wineYears = search.getWine_years();
                Boolean wsa = search.getWsa();
                Integer wsaYear = search.getWsa_year();
                Boolean natural = search.getNatural();
                Float priceRangeMinimum = search.getPrice_range_minimum();
                Float priceRangeMaximum = search.getPrice_range_maximum();
                FragmentActivity merchantActivity = merchantAdapter.fragment.getActivity();
                ExploreFilterIntentBuilder exploreFilterIntentBuilder = new ExploreFilterIntentBuilder(merchantActivity);
                exploreFilterIntentBuilder.styleIds = wineStyleIds;
                exploreFilterIntentBuilder.wineTypes = wineTypes;
                exploreFilterIntentBuilder.countries = countryCodes;
                exploreFilterIntentBuilder.grapeIds = grapeIds;
                exploreFilterIntentBuilder.foodIds = foodPairingIds;
                exploreFilterIntentBuilder.regionIds = regionIds;
                exploreFilterIntentBuilder.bottleSizeIds = bottleSizeIds;
                // The chosen merchant is set both as the merchant filter and as the facet merchant
                // id.
                exploreFilterIntentBuilder.merchantId = merchantId;
                exploreFilterIntentBuilder.facetMerchantIds = merchantId;
                exploreFilterIntentBuilder.minRating = averageRating;
                exploreFilterIntentBuilder.wineYears = wineYears;
                exploreFilterIntentBuilder.wsa = wsa;
                exploreFilterIntentBuilder.wsaYear = wsaYear;
                exploreFilterIntentBuilder.naturalWine = natural;
                exploreFilterIntentBuilder.priceMin = priceRangeMinimum;
                exploreFilterIntentBuilder.priceMax = priceRangeMaximum;
                exploreFilterIntentBuilder.weSearch = search;
                // A set currency code is turned into a Currency, which throws
                // IllegalArgumentException for codes it does not know; no code leaves the currency
                // null.
                exploreFilterIntentBuilder.currency = search.getCurrency() != null ? java.util.Currency.getInstance(search.getCurrency()) : null;
                // Intent.FLAG_ACTIVITY_NEW_TASK
                exploreFilterIntentBuilder.flags = 268435456;
                // Results are launched before the event is tracked, so tracking happens even
                // though the screen is already starting.
                exploreFilterIntentBuilder.launchResults();
                Merchant merchant = merchantAdapter.merchantsById.get(merchantId);
                // Tracks the merchant name when the adapter's lookup has it, and the numeric id
                // otherwise.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FILTER_VALUE, "Filter", "Event type", "Select", "Merchant", "Value", merchant != null ? merchant.getName() : Long.valueOf(merchantId));
                return;
            case 12:
                ProfileOnboardingPagerFragment profileOnboardingPagerFragment = (ProfileOnboardingPagerFragment) this.$host;
                ProfileOnboarding.OnboardingStep onboardingStep = (ProfileOnboarding.OnboardingStep) this.$param;
                // Skips everything, tracking included, when the fragment is detached, its activity
                // is finishing or no context exists, since starting activities would fail then.
                if (!(profileOnboardingPagerFragment.getActivity() == null || profileOnboardingPagerFragment.getActivity().isFinishing() || profileOnboardingPagerFragment.getContext() == null)) {
                    // Branches on the step's ordinal, so reordering the step enum constants
                    // changes which screen each card opens.
                    switch (onboardingStep.ordinal()) {
                        case 0:
                            profileOnboardingPagerFragment.startActivity(new Intent(profileOnboardingPagerFragment.getContext(), RegisterActivity.class));
                            break;
                        case 1:
                            profileOnboardingPagerFragment.startCameraOrRequestPermission(CameraMode.SINGLE);
                            break;
                        case 2:
                            Intent intent2 = new Intent(profileOnboardingPagerFragment.getContext(), MainActivity.class);
                            intent2.putExtra("show_tab", 2);
                            profileOnboardingPagerFragment.startActivity(intent2);
                            break;
                        case 3:
                        // Ordinals 3 and 8 both open the current user's wine list, passing the
                        // current user id.
                        case 8:
                            Intent intent3 = new Intent(profileOnboardingPagerFragment.getContext(), MyWinesActivity.class);
                            intent3.putExtra("arg_user_id", CoreApplication.getCurrentUserId());
                            profileOnboardingPagerFragment.startActivity(intent3);
                            break;
                        case 4:
                            profileOnboardingPagerFragment.startActivity(new Intent(profileOnboardingPagerFragment.getContext(), UserPreferenceActivity.class));
                            break;
                        case 5:
                            profileOnboardingPagerFragment.startCameraOrRequestPermission(CameraMode.WINE_LIST);
                            break;
                        case 6:
                            profileOnboardingPagerFragment.startCameraOrRequestPermission(CameraMode.QUICK_COMPARE);
                            break;
                        case 7:
                            profileOnboardingPagerFragment.startActivity(new Intent(profileOnboardingPagerFragment.getContext(), FindFriendsActivity.class));
                            break;
                        default:
                            break;
                    }
                    Analytics analytics = Analytics.getInstance();
                    Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION;
                    // The tracking type is the step level's label followed by " expanded".
                    String expandedType = onboardingStep.level.label + " expanded";
                    String stepTitle = ProfileOnboarding.getStepTitle(onboardingStep);
                    String action;
                    // Ordinals 1 to 8 map to their own labels; ordinal 0 and any other value fall
                    // to the default, so the register step tracks as create profile.
                    switch (onboardingStep.ordinal()) {
                        case 1:
                            action = "CTA scan label";
                            break;
                        case 2:
                            action = "CTA search wine";
                            break;
                        case 3:
                            action = "CTA rate wine";
                            break;
                        case 4:
                            action = "CTA set preferences";
                            break;
                        case 5:
                            action = "CTA scan list";
                            break;
                        case 6:
                            action = "CTA compare wines";
                            break;
                        case 7:
                            action = "CTA follow user";
                            break;
                        case 8:
                            action = "CTA wishlist wine";
                            break;
                        default:
                            action = "CTA create profile";
                            break;
                    }
                    analytics.track(analyticsEvent, "Type", expandedType, "Card", stepTitle, "Action", action);
                }
                return;
            case 13:
                CartSection.CartAdapter.CartItemHolder cartItemHolder = (CartSection.CartAdapter.CartItemHolder) this.$param;
                Objects.requireNonNull((CartSection.CartAdapter) this.$host);
                // Only items with a merchant go to explore results; without a merchant id the
                // click does nothing.
                if (cartItemHolder.getMerchantId() != null) {
                    Intent intent4 = new Intent();
                    // The results activity is addressed by class name inside the app's own package
                    // instead of by a class reference.
                    intent4.setClassName(((CartSection.CartAdapter) this.$host).context.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
                    intent4.putExtra("merchant_id", cartItemHolder.getMerchantId());
                    CartSection.CartAdapter cartAdapter = (CartSection.CartAdapter) this.$host;
                    cartAdapter.context.startActivity(intent4);
                }
                return;
            case 14:
                // The adapter's host must be a CommentFeedActivity, which handles reporting of the
                // clicked comment.
                CommentFeedActivity commentFeedActivity = (CommentFeedActivity) ((CommentFeedAdapter) this.$host).host;
                commentFeedActivity.reportComment((CommentBasic) this.$param);
                return;
            case 15:
                TasteProfileSearchUserWinePreferenceActivity tasteProfileSearchUserWinePreferenceActivity = (TasteProfileSearchUserWinePreferenceActivity) this.$host;
                UserWinePreference userWinePreference = (UserWinePreference) this.$param;
                int i5 = TasteProfileSearchUserWinePreferenceActivity.defaultPosition;
                Objects.requireNonNull(tasteProfileSearchUserWinePreferenceActivity);
                // Tracks the removal before the deletion is queued, taking type, label key, value,
                // name and page from the activity.
                Analytics.getInstance().track(tasteProfileSearchUserWinePreferenceActivity.getActionEvent(), "Type", tasteProfileSearchUserWinePreferenceActivity.getTrackingType(), "Action", "Remove", tasteProfileSearchUserWinePreferenceActivity.getTrackingLabelKey(), tasteProfileSearchUserWinePreferenceActivity.getTrackingValue(), "Name", tasteProfileSearchUserWinePreferenceActivity.searchName, "Page", tasteProfileSearchUserWinePreferenceActivity.getPageName());
                // The deletion runs as background work; APPEND adds it after any pending work with
                // the same unique name.
                DeleteWinePreferenceWorker.enqueueDeletion(userWinePreference, ExistingWorkPolicy.APPEND);
                // -1 is Activity.RESULT_OK, telling the caller a preference was removed before the
                // screen closes with its exit transition.
                tasteProfileSearchUserWinePreferenceActivity.setResult(-1);
                tasteProfileSearchUserWinePreferenceActivity.supportFinishAfterTransition();
                return;
            case 16:
                WinePreferenceAdapter winePreferenceAdapter = (WinePreferenceAdapter) this.$host;
                WinePreferenceAdapter.WinePreferenceViewHolder winePreferenceViewHolder = (WinePreferenceAdapter.WinePreferenceViewHolder) this.$param;
                Objects.requireNonNull(winePreferenceAdapter);
                // The row's current adapter position chooses which object type the style search
                // opens for.
                int adapterPosition = winePreferenceViewHolder.getAdapterPosition();
                Intent intent5 = new Intent(winePreferenceAdapter.activity, UserPreferenceStyleSearchActivity.class);
                // The search is opened for the chosen type with the interested preference group.
                intent5.putExtra("object_type", winePreferenceAdapter.typeForPosition(adapterPosition));
                intent5.putExtra("wine_preference_group", WinePreferenceGroup.INTERESTED);
                winePreferenceAdapter.activity.startActivity(intent5);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", winePreferenceAdapter.ixdaTixId, "Type", "Signup", "Page", winePreferenceAdapter.title, "Action", "Set preferences");
                return;
            case 17:
                TopListAdapter topListAdapter = (TopListAdapter) this.$host;
                TopListAdapter.TopListHolder topListHolder = (TopListAdapter.TopListHolder) this.$param;
                // Reads the top list at the holder's current position and passes only its id to
                // the detail screen.
                TopList topList = topListAdapter.topLists.get(topListHolder.getAdapterPosition());
                Intent intent6 = new Intent();
                intent6.setClassName(topListAdapter.context, "com.soltator.activities.TopListsDetailsActivity");
                intent6.putExtra("TopListId", topList.getId());
                Context context = topListAdapter.context;
                // Scene transitions need an Activity, so a non-activity context launches nothing
                // at all.
                if (context instanceof Activity) {
                    ContextCompat.startActivity(context, intent6, ActivityOptions.makeSceneTransitionAnimation((Activity) context).toBundle());
                }
                return;
            case 18:
                LastScannedSimilarSection lastScannedSimilarSection = (LastScannedSimilarSection) this.$host;
                ImageView imageView2 = (ImageView) this.$param;
                // Starts a cart request for the section's last scanned vintage, with the clicked
                // image as the shared element.
                AddToCartRequest addToCartRequest5 = new AddToCartRequest(lastScannedSimilarSection.activity);
                addToCartRequest5.setUserVintage(lastScannedSimilarSection.lastVintage);
                addToCartRequest5.sharedImage = imageView2;
                addToCartRequest5.trackingSource = TrackingSource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED;
                addToCartRequest5.start();
                return;
            case 19:
                HandPickedOffersSection handPickedOffersSection = (HandPickedOffersSection) this.$host;
                HandPickedOffersSection.HandPickedViewHolder handPickedViewHolder = (HandPickedOffersSection.HandPickedViewHolder) this.$param;
                Objects.requireNonNull(handPickedOffersSection);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Promo offers", "Action", "Read more", "Position of the band", Integer.valueOf(handPickedViewHolder.getAdapterPosition()));
                // One transaction both removes an already shown read-more dialog and shows the new
                // one, so at most one stays on screen with that tag.
                FragmentTransaction backStackRecord = handPickedOffersSection.activity.getSupportFragmentManager().beginTransaction();
                Fragment existingDialog = handPickedOffersSection.activity.getSupportFragmentManager().findFragmentByTag("ReadMoreDialogFragment");
                if (existingDialog != null) {
                    backStackRecord.remove(existingDialog);
                }
                // Adding to the back stack lets Back undo the transaction and close the dialog.
                backStackRecord.addToBackStack(null);
                String string = handPickedOffersSection.activity.getString(R.string.handpicked_soltator_offers);
                CountryManager countryManager = handPickedOffersSection.countryManager;
                // Without a country manager the text is empty and the user id, alias and image are
                // all null.
                String str2 = countryManager != null ? countryManager.long_description : "";
                String str3 = handPickedOffersSection.country;
                // Each value below checks its own chain of nulls, so a manager without a user, an
                // image or variations still yields a dialog.
                Long id = (countryManager == null || countryManager.user == null) ? null : countryManager.user.getId();
                CountryManager countryManager3 = handPickedOffersSection.countryManager;
                String alias = (countryManager3 == null || countryManager3.user == null) ? null : countryManager3.user.getAlias();
                CountryManager countryManager4 = handPickedOffersSection.countryManager;
                // The small square variation is turned into a string only when the whole image
                // chain exists.
                String userImage = (countryManager4 == null || countryManager4.user == null || countryManager4.user.image == null || countryManager4.user.image.variations == null) ? null : countryManager4.user.image.variations.small_square.toString();
                Bundle bundle = new Bundle();
                bundle.putString("title", string);
                bundle.putString("text", str2);
                bundle.putSerializable("date", null);
                bundle.putString("country", str3);
                // putLong takes a primitive, so a null id would throw on unboxing; the key is left
                // out instead.
                if (id != null) {
                    bundle.putLong("user_id", id);
                }
                bundle.putBoolean("is_from_deals_binder", true);
                bundle.putString("user_alias", alias);
                bundle.putString("user_image", userImage);
                ReadMoreDialogFragment readMoreDialogFragment = new ReadMoreDialogFragment();
                readMoreDialogFragment.setArguments(bundle);
                // Showing with the prepared transaction commits it, removing any old dialog and
                // adding the new one together.
                readMoreDialogFragment.show(backStackRecord, "ReadMoreDialogFragment");
                return;
            case 20:
                EditorialShowCaseView.handleNavigateClick((EditorialShowCaseView) this.$host, (String) this.$param, view);
                return;
            case 21:
                ExploreBandBinder exploreBandBinder = (ExploreBandBinder) this.$host;
                ExploreBand exploreBand = (ExploreBand) this.$param;
                Objects.requireNonNull(exploreBandBinder);
                Analytics analytics2 = Analytics.getInstance();
                Analytics.AnalyticsEvent analyticsEvent2 = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
                Serializable[] objArr = new Serializable[6];
                objArr[0] = "Band type";
                String str4 = exploreBandBinder.articleId;
                // A non-null article id marks the band as editorial, and the same id, possibly
                // null, is sent as the article ID.
                objArr[1] = str4 != null ? "Today-editorial" : "Merchandizing explore band";
                objArr[2] = "Article ID";
                objArr[3] = str4;
                objArr[4] = "Action";
                objArr[5] = "Show all wines";
                analytics2.track(analyticsEvent2, objArr);
                Intent intent7 = new Intent();
                intent7.setClassName(exploreBandBinder.context, "com.soltator.activities.ExploreResultsActivity");
                // The band's explore query becomes a URL that is passed as the intent data of the
                // results screen.
                intent7.setData(Uri.parse(ExploreSearchHelper.buildExploreUrl(exploreBand.exploreQuery)));
                exploreBandBinder.context.startActivity(intent7);
                return;
            case 22:
                ImageBinder imageBinder = (ImageBinder) this.$host;
                String str5 = (String) this.$param;
                Objects.requireNonNull(imageBinder);
                Intent intent8 = new Intent(imageBinder.context, VideoPlayActivity.class);
                intent8.putExtra("EXTRA_NAME_VIDEO_URL", str5);
                imageBinder.context.startActivity(intent8);
                return;
            // Any event type without a case lands here, so an unknown code is treated as a
            // review-dialog click and cast accordingly.
            default:
                ReviewDialog reviewDialog = (ReviewDialog) this.$host;
                // The third reload argument is true only when a review was passed; the dialog is
                // dismissed after the host reloads.
                reviewDialog.host.reload(null, true, ((Review) this.$param) != null, true);
                reviewDialog.dismiss();
                return;
        }
    }
}
