/*
 * Shows the details page for one label scan, loaded from the local database by the local label id
 * in the intent extras, or through the label scan of a passed user vintage, and closes at once
 * when neither resolves. onCreate binds the layout by hand, sets up the toolbar, list and image,
 * and, when the user vintage has a server id, fetches it and the label from the REST API and
 * merges them into local storage, keeping local fields the server left empty. Results from other
 * screens arrive in onActivityResult and event-bus messages arrive in the onEventMainThread
 * handlers. Both reload the user vintage and refresh the OrdersAdapter, and in several of these
 * paths a Matched scan launches an AddToCartRequest and finishes the page. The mutable state
 * shared by all paths is labelScan, userVintage and userVintageId, and the adapter holds its own
 * userVintage field that each path copies the current instance into.
 */
package com.soltator.winedetails;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.ListScreenBinding;
import app.ui.binding.RatingButtonsBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.dialogfragments.DrinkingWindowDialogFragment;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.dialogfragments.QuestionDialogFragmentSupport;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.views.ViewUtils;
import com.soltator.workers.CheckQueuedPositionWorker;
import com.soltator.workers.DeleteWineWorker;

import app.database.AppDatabaseHelper;
import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import app.misc.UserVintageRepository;
import app.misc.VintageHelper;
import app.misc.VintageRatingBinder;
import app.navigation.ActivityLauncher;
import navigation.ScanResultLauncher;
import app.ui.WineTypeIcons;
import labelscan.AppBarStateListener;
import labelscan.LabelScanBottomSheet;
import labelscan.OrdersAdapter;
import app.solbenor.WineDetailsState;
import app.view.SpacingItemDecoration;
import app.network.ViewInsets;

import ha.f_2;

import app.storage.ServiceLocator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.solbenor.WineDetailsState.RatingListener;
import rating.RatingView;

import app.jobs2.VintageSelectedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.checkout.state.IdFlagPair;
import app.checkout.state.IdHolder;
import app.checkout.state.LabelScanBatch;
import app.checkout.state.QuickCompareHolder;
import app.checkout.state.TimeHolder;
import app.checkout.state.WineIdHolder;

import soltator.web.app.R;

/**
 * Shows wine details for a label scan that hasn't been matched yet or is awaiting additional input.
 */
public class NonVintageLabelActivity extends BaseFragmentActivity
    implements QuestionDialogFragmentSupport.Listener, QuestionDialogFragment.Listener,
    RatingListener, WineDetailsState.Listener, WineDetailsState.RatingHost, RatingView,
    DrinkingWindowDialogFragment.Listener {

  /**
   * HTTP 204 No Content counts as successful in Retrofit but carries no body, so the label
   * callback routes it to its failure path.
   */
  private static final int HAS_NO_CONTENT = 204;
  /**
   * Assigned in onCreate once every required view is found; every later UI method reads it, so
   * none may run before onCreate reaches setContentView.
   */
  public ListScreenBinding binding;

  /**
   * Created at the end of onCreate; isPresenterEnabled and getRating read its ratingShown and
   * rating fields.
   */
  public VintageRatingBinder presenter;

  /**
   * onCreate finishes the activity when no scan can be loaded, so most later methods use it
   * without a null check.
   */
  public LabelScan labelScan;
  /**
   * Comes from the intent extras; when present, loadWineImage shows it instead of the scan's own
   * image.
   */
  public WineImage wineImage;
  /**
   * May stay null until the user rates, edits or sets a drinking window; each path that creates or
   * loads one also copies it into the adapter.
   */
  public UserVintage userVintage;
  /**
   * 0 when the extra is absent.
   */
  public long localLabelId;
  /**
   * Boxed so that null means no id was passed; onCreate only loads a user vintage when this is
   * non-null.
   */
  public Long userVintageId;
  /**
   * Its scrollEnabled flag is switched back on in onActivityResult after a result from another
   * screen.
   */
  public ScrollLockableLinearLayoutManager layoutManager;
  /**
   * Restored from the saved state in onCreate, written as its negation in onSaveInstanceState and
   * reapplied to the app bar in onResume.
   */
  public boolean appBarExpanded = true;
  public boolean hasPendingRefresh;
  /**
   * Kept so onDestroy can cancel the request if it is still running.
   */
  public retrofit2.Call<UserVintageBackend> userVintageCall;

  @Override
  public final void onCreate(Bundle inState) {
    super.onCreate(inState);
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      localLabelId = extras.getLong("local_label_id", 0);
      // The label is loaded straight away; a missing extra makes this a lookup of id 0.
      labelScan = AppDatabaseHelper.getLabelScanDao2().load(localLabelId);
      wineImage = (WineImage) extras.getSerializable("wineImage");

      // The key is checked first so userVintageId stays null, rather than becoming 0, when the
      // extra is absent.
      if (extras.containsKey("LOCAL_USER_VINTAGE_ID")) {
        userVintageId = extras.getLong("LOCAL_USER_VINTAGE_ID", 0);
      }
    }

    // A passed user vintage id must resolve to a stored row, or the page closes; when no label was
    // found by its own id, the user vintage's label scan is used instead.
    if (userVintageId != null) {
      userVintage = AppDatabaseHelper.getUserVintageDao2().load(userVintageId);
      if (userVintage == null) {
        supportFinishAfterTransition();
        return;
      }

      if (labelScan == null) {
        labelScan = userVintage.getLabelScan();
      }
    }

    // Without a scan there is nothing to show, so the page closes before any view is inflated.
    if (labelScan == null) {
      supportFinishAfterTransition();
      return;
    }

    // Bind the required views, remembering the first one that is missing
    final View rootView = getLayoutInflater().inflate(R.layout.activity_base_wine, null, false);
    ListScreenBinding b = null;
    // missingId is moved forward before each lookup, so when a lookup returns null it names that
    // view: if the recycler view is absent, missingId is R.id.recyclerView when b stays null. The
    // margins and wineImage are only checked for presence and are found again by id later.
    int missingId = R.id.app_bar;
    final AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar);
    if (appBarLayout != null) {
      missingId = R.id.content_loading_progress_bar;
      final ContentLoadingProgressBar progressBar =
          ViewBindings.findChildViewById(rootView, R.id.content_loading_progress_bar);
      if (progressBar != null) {
        // The layout's root must be a CoordinatorLayout, since it is cast without a check.
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
        missingId = R.id.decimal_rating_container;
        final View ratingContainer =
            ViewBindings.findChildViewById(rootView, R.id.decimal_rating_container);
        if (ratingContainer != null) {
          final RatingButtonsBinding buttons = RatingButtonsBinding.bind(ratingContainer);
          missingId = R.id.margin_left;
          if (ViewBindings.findChildViewById(rootView, R.id.margin_left) != null) {
            missingId = R.id.margin_right;
            if (ViewBindings.findChildViewById(rootView, R.id.margin_right) != null) {
              missingId = R.id.recyclerView;
              final RecyclerView recyclerView =
                  ViewBindings.findChildViewById(rootView, R.id.recyclerView);
              if (recyclerView != null) {
                missingId = R.id.toolbar;
                final Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                if (toolbar != null) {
                  missingId = R.id.wineImage;
                  if (ViewBindings.findChildViewById(rootView, R.id.wineImage) != null) {
                    b = new ListScreenBinding(coordinatorLayout, appBarLayout, progressBar, buttons,
                        recyclerView, toolbar);
                  }
                }
              }
            }
          }
        }
      }
    }
    if (b == null) {
      // The resource name of the first missing view goes into the exception message, which makes a
      // broken layout easy to find.
      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    binding = b;
    setContentView(b.root);

    // updateTitle writes to binding.toolbar, so it can only run after binding is assigned.
    updateTitle();

    // The toolbar's title and subtitle views are TextViews among its children; truncating them in
    // the middle keeps both the start and the end of a long status title visible.
    for (int index = 0 ; index < b.toolbar.getChildCount() ; index++) {
      View child = b.toolbar.getChildAt(index);
      if (child instanceof TextView) {
        final TextView textView = (TextView) child;
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
      }
    }

    final View fab = findViewById(R.id.fab);
    // Gives the floating button the shared-element name "FAB" for the activity transition.
    ViewCompat.setTransitionName(fab, "FAB");
    setSupportActionBar(b.toolbar);

    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }

    supportPostponeEnterTransition();

    // The adapter is built from labelScan and userVintage as they stand after the lookups above.
    layoutManager = new ScrollLockableLinearLayoutManager(this);
    b.recyclerView.setLayoutManager(layoutManager);
    b.recyclerView.addItemDecoration(new SpacingItemDecoration(this, 16));
    b.recyclerView.setAdapter(createAdapter());

    loadWineImage();
    b.appBar.addOnOffsetChangedListener(new AppBarStateListener(this));

    // A saved collapsed state collapses the app bar again and keeps appBarExpanded in step, so
    // onResume does not expand it.
    if (inState != null && inState.getBoolean(STATE_APP_BAR_COLLAPSED)) {
      appBarExpanded = false;
      b.appBar.setExpanded(false);
    }

    // On tablets the content is centred in a column 566 dp wide, where densityDpi / 160 converts
    // dp to pixels. At 320 dpi the column is 2 × 566 = 1132 px, so on a screen 1600 px wide each
    // side gets (1600 − 1132) / 2 = 234 px.
    if (ViewUtils.isTablet(this)) {
      final View leftMargin = findViewById(R.id.margin_left);
      final View rightMargin = findViewById(R.id.margin_right);

      ViewGroup.LayoutParams leftParams = leftMargin.getLayoutParams();
      ViewGroup.LayoutParams rightParams = rightMargin.getLayoutParams();
      DisplayMetrics displayMetrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      float fragmentWidth = displayMetrics.densityDpi / 160f * 566f;

      // Both spacer views and the recycler view's left and right margins receive the same value.
      rightParams.width =
          leftParams.width = (int) ((displayMetrics.widthPixels - fragmentWidth) / 2d);

      CoordinatorLayout.LayoutParams recParams =
          (CoordinatorLayout.LayoutParams) b.recyclerView.getLayoutParams();
      int margin = (int) ((displayMetrics.widthPixels - fragmentWidth) / 2d);
      recParams.setMargins(margin, 0, margin, 0);
    }

    if (userVintage != null) {
      // Only a user vintage known to the server can be fetched; without a server id no request is
      // made and the page shows local data.
      userVintageCall =
          userVintage.getId() == null ? null : restApi.getUserVintage(userVintage.getId(), true);

      if (userVintageCall != null) {
        userVintageCall.enqueue(new Callback<UserVintageBackend>() {
          @Override
          public void onResponse(Call<UserVintageBackend> call, Response<UserVintageBackend> response) {
            // Unsuccessful responses and network failures are ignored, and the page keeps its
            // local data.
            if (response.isSuccessful()) {
              final UserVintageBackend userVintageBackend = response.body();
              // When the label also has a server id it is fetched next, so the label and the user
              // vintage are saved together; otherwise only the user vintage is merged.
              if (labelScan != null && labelScan.getId() != null) {
                restApi.getLabel(labelScan.getId())
                  .enqueue(new Callback<LabelScanBackend>() {
                    @Override
                    public void onResponse(Call<LabelScanBackend> call,
                        Response<LabelScanBackend> response) {
                      if (response.isSuccessful()) {
                        if (response.code() == HAS_NO_CONTENT) {
                          onFailure(call, new Throwable(""));
                        } else {
                          final LabelScanBackend labelScanBackend = response.body();
                          // The fresh label is given the local id of the stored label, so it is
                          // saved against that row.
                          final LabelScan localLabel =
                              AppDatabaseHelper.getLabelScanDao2().load(labelScan.getLocal_id());
                          if (localLabel != null) {
                            labelScanBackend.setLocal_id(localLabel.getLocal_id());
                          }
                          ServiceLocator.saveLabelScan(labelScanBackend);
                          // Null server fields are filled from the local user vintage first. The
                          // old place is read before the save so it can be put back when the
                          // server sent no scan location.
                          copyLocalFieldsTo(userVintageBackend);
                          final PlaceBackend placeBackend = userVintageBackend.scan_location;
                          final Place oldPlace = userVintage.getPlace();
                          UserVintageRepository.saveFromSync(userVintageBackend);
                          // Reloaded by the local id that copyLocalFieldsTo put into the backend
                          // object, then linked to the label's local id.
                          userVintage =
                              AppDatabaseHelper.getUserVintageDao2().load(userVintageBackend.getLocal_id());
                          if (placeBackend == null) {
                            userVintage.setPlace(oldPlace);
                          }
                          // A failed update is logged, and the page goes on with the reloaded
                          // data.
                          try {
                            userVintage.setLocal_label_id(labelScanBackend.getLocal_id());
                            userVintage.update();
                          } catch (Exception e) {
                            Log.e("NonVintageLabelActivity", "DaoException: " + e);
                            f_2.a().c(e);
                          }
                          // The adapter gets the new instance, because the reload replaced the one
                          // it held.
                          OrdersAdapter adapter = (OrdersAdapter) binding.recyclerView.getAdapter();
                          adapter.userVintage = userVintage;
                          adapter.notifyDataSetChanged();
                        }
                      } else {
                        // Non-2xx label responses take the same fallback as network failures.
                        onFailure(call, new Throwable(""));
                      }
                    }

                    @Override
                    public void onFailure(final Call<LabelScanBackend> call, Throwable t) {
                      // Fallback: the user vintage from the outer response is still merged on its
                      // own, through refreshUserVintageFromBackend.
                      refreshUserVintageFromBackend(NonVintageLabelActivity.this,
                          response.body());
                    }
                  });

              } else {
                refreshUserVintageFromBackend(NonVintageLabelActivity.this, response.body());
              }
            }
          }

          @Override
          public void onFailure(Call<UserVintageBackend> call, Throwable t) {
          }
        });
      }
    }

    // A screen view is tracked for pending, NotFound, Failed and unusable statuses; a Matched or
    // NotWine scan, for example, is not tracked.
    final List<MatchStatus> notFoundStatuses = new ArrayList<>();
    notFoundStatuses.add(MatchStatus.NotFound);
    final List<MatchStatus> failedStatuses = new ArrayList<>();
    failedStatuses.add(MatchStatus.Failed);
    final List<MatchStatus> unusableStatuses = new ArrayList<>();
    unusableStatuses.add(MatchStatus.None);
    unusableStatuses.add(MatchStatus.Unusable);
    unusableStatuses.add(MatchStatus.UnusableBlurry);
    unusableStatuses.add(MatchStatus.UnusableDark);
    if (matchesAnyStatus(getPendingStatuses(), notFoundStatuses, failedStatuses,
        unusableStatuses)) {
      tracker.trackScreen("Android - Wine Page");
    }

    // If the scan is still pending or in progress
    if (matchesAnyStatus(getPendingStatuses())) {
      // Only scans known to the server have a queue position
      if (labelScan != null && labelScan.getId() != null) {
        // Start a worker to check queued positions
        final List<LabelScan> labelScans = new ArrayList<>(1);
        // A one-item list is built because the worker takes a batch of scans.
        labelScans.add(labelScan);
        CheckQueuedPositionWorker.enqueueQueuedPositions(labelScans, null);
      }
    }

    // Created last, after userVintage is settled; the buttons are bound with this activity as the
    // listener, even when userVintage is null.
    presenter = new VintageRatingBinder();
    presenter.bindButtons(binding.buttons, userVintage, null, localLabelId, this);
  }

  /**
   * Returns a new adapter on every call. Callers install it after labelScan or userVintage
   * changes, so a reference to the old adapter no longer points at the one on screen.
   */
  public final OrdersAdapter createAdapter() {
    return new OrdersAdapter(this, labelScan, userVintage);
  }

  /**
   * A passed wineImage takes precedence over the scan's image, and nothing is loaded when neither
   * exists. Picasso loads without a fade, fits the image to the view's size and shows the square
   * placeholder on error.
   */
  public final void loadWineImage() {
    Uri imageUrl = null;
    if (wineImage == null) {
      if (labelScan != null && labelScan.getWineImage() != null) {
        imageUrl = VintageHelper.getImageUri(labelScan.getWineImage());
      }
    } else {
      imageUrl = VintageHelper.getImageUri(wineImage);
    }

    if (imageUrl != null) {
      f_2.a().f("imageUrl", imageUrl.toString());
      final ImageView imageView = (ImageView) findViewById(R.id.wineImage);

      final RequestCreator b = Picasso.get().load(imageUrl);
      b.noFade();
      b.error(R.drawable.thumbnail_placeholder_square);
      b.fit();
      b.into(imageView, null);
    }
  }

  /**
   * Includes null so a scan with no match status yet counts as pending; a new list is built on
   * each call.
   */
  public final List<MatchStatus> getPendingStatuses() {
    final ArrayList<MatchStatus> list = new ArrayList<>();
    list.add(MatchStatus.InProgress);
    list.add(MatchStatus.Created);
    list.add(MatchStatus.Offline);
    list.add(null);
    return list;
  }

  /**
   * True when the scan's current match status appears in any of the given lists, and false when no
   * lists are given; labelScan must be non-null.
   */
  public final boolean matchesAnyStatus(final List<MatchStatus>... items) {
    for (List<MatchStatus> item : items) {
      if (item.contains(labelScan.getMatch_status())) {
        return true;
      }
    }
    return false;
  }

  public final void updateTitle() {
    String tmpTitle = null;
    try {
      // Because && binds tighter than ||, this reads: no scan, or an upload status of Failed. The
      // null check before equals guards the call.
      if (labelScan == null || labelScan.getUpload_status() != null && UploadStatus.Failed.equals(
          labelScan.getUpload_status())) {
        tmpTitle = getString(R.string.oops_error);
      } else {
        // While a scan is InProgress, a non-empty title from the server's match message is shown
        // in place of the fixed status text.
        if (labelScan.getMatch_status() == MatchStatus.InProgress && labelScan.getMatch_message() != null
            && !TextUtils.isEmpty(labelScan.getMatch_message().title)) {
          tmpTitle = labelScan.getMatch_message().title;
        } else {
          tmpTitle = getString(statusTitle(labelScan.getMatch_status()));
        }
      }
    } catch (Exception e) {
      // If reading the scan throws, the page is finished and tmpTitle stays null when it is set
      // below.
      f_2.a().c(e);
      supportFinishAfterTransition();
    }
    binding.toolbar.setTitle(tmpTitle);
    binding.toolbar.setSubtitle(null);
    ViewUtils.setActionBarTypeface(this, binding.toolbar);
  }

  /** The title's words for a scan's match status; a null status and any not listed read the paused heading. */
  public static int statusTitle(MatchStatus status) {
    if (status == null) {
      return R.string.paused_label_heading;
    }
    // Unusable, NotFound and None share one heading, while a Matched status is not listed and gets
    // the default paused heading.
    switch (status) {
      case InProgress:
        return R.string.awaiting_manual_matching;
      case Created:
        return R.string.uploading_photo_string;
      case Offline:
        return R.string.automatchingPaused;
      case Failed:
        return R.string.oops_error;
      case Unusable:
      case NotFound:
      case None:
        return R.string.unidentifiable_wine;
      case NotWine:
        return R.string.not_wine;
      case UnusableDark:
        return R.string.photo_too_dark;
      case UnusableBlurry:
        return R.string.photo_too_blurry;
      default:
        return R.string.paused_label_heading;
    }
  }

  @Override
  public final void onDialogButtonClicked(int button) {
    // Button 3 deletes the local user vintage if there is one and closes the page; every other
    // button leaves the page as it is.
    if (button == 3) {
      if (userVintage != null) {
        DeleteWineWorker.deleteLocalVintage(userVintage);
      }
      supportFinishAfterTransition();
    }
  }

  @Override public final void onVintageLoaded(UserVintage userVintage) {
    // The adapter is rebuilt because it takes the user vintage when it is constructed.
    this.userVintage = userVintage;
    binding.recyclerView.setAdapter(createAdapter());
  }

  @Override
  public final void onUserVintageSaved(final String noteText, final String reviewText,
      final long localId) {
    // When no user vintage existed, the saved one is loaded by localId and given to the adapter;
    // otherwise the held instance is reloaded from the database.
    OrdersAdapter adapter = (OrdersAdapter) binding.recyclerView.getAdapter();
    if (userVintage == null) {
      userVintage = AppDatabaseHelper.getUserVintageDao2().load(localId);
      userVintageId = localId;
      adapter.userVintage = userVintage;
    } else {
      userVintage.refresh();
    }

    // This local name hides the field; the adapter's copy is refreshed as well, since it may be a
    // different instance from the field.
    UserVintage userVintage = adapter.userVintage;
    if (userVintage != null) {
      userVintage.refresh();
      // Which sections are redrawn depends on which texts are non-empty: a note alone updates the
      // note, both update note and review, a review alone updates the review.
      // notifySectionsChanged runs even when neither text was given.
      if (!TextUtils.isEmpty(noteText) && TextUtils.isEmpty(reviewText)) {
        // we only added a note
        adapter.sections.updateNote();
      } else if (!TextUtils.isEmpty(noteText) && !TextUtils.isEmpty(reviewText)) {
        // we added both a note and a review
        adapter.sections.updateNote();
        adapter.sections.updateReview(adapter.userVintage);
      } else if (TextUtils.isEmpty(noteText) && TextUtils.isEmpty(reviewText)) {
        // nothing added
      } else {
        // we only added a review
        adapter.sections.updateReview(adapter.userVintage);
      }
      adapter.notifySectionsChanged();
    }
  }

  @Override
  public final void showBottomSheet() {
    final UserVintage currentUserVintage = userVintage;
    // The sheet gets the local user vintage id, or null when there is none.
    LabelScanBottomSheet.newInstance(
        currentUserVintage != null ? currentUserVintage.getLocal_id() : null, null, labelScan, true)
        .show(getSupportFragmentManager(), "bottomSheet");
    ((OrdersAdapter) binding.recyclerView.getAdapter()).onBottomSheetShown();
  }

  @Override
  public final boolean isEditable() {
    return true;
  }

  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    TrackingSource trackingSource = TrackingSource.SCAN;
    // An OK result for 3333 finishes the page, but the rest of this method still runs for the same
    // call.
    if (requestCode == 3333) {
      if (resultCode == Activity.RESULT_OK) {
        supportFinishAfterTransition();
      }
    }

    OrdersAdapter ordersAdapter = (OrdersAdapter) binding.recyclerView.getAdapter();

    // For 3001, both the OK path and the cancelled path end by refreshing the label and choosing
    // the UI by its match status.
    if (requestCode == 3001) {
      if (resultCode == Activity.RESULT_OK) {
        if (data != null && data.hasExtra("LOCAL_USER_VINTAGE_ID")) {
          if (userVintage == null) {
            userVintage = AppDatabaseHelper.getUserVintageDao2().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
            userVintageId = userVintage.getLocal_id();
          } else {
            try {
              userVintage.refresh();
            } catch (Exception e) {
              f_2.a().c(e);
            }
          }
          // Set so the text under this preference key is treated as already shown.
          CoreApplication.instance.getWineListPreferences()
              .edit()
              .putBoolean("howdoyoulike_text_shown", true)
              .apply();
          // A QuickCompare row for this label that has no user vintage yet is linked to the
          // returned one; unique() expects at most one such row.
          QuickCompare scan = AppDatabaseHelper.getQuickCompareDao2().queryBuilder()
              .where(QuickCompareDao.Properties.Label_id.eq(labelScan.getLocal_id())).unique();
          if (scan != null && scan.getUserVintage() == null) {
            long userVintageId = data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
            UserVintage userVintage =
                AppDatabaseHelper.getUserVintageDao2().load(userVintageId);
            if (userVintage != null) {
              scan.setUserVintage(userVintage);
              scan.update();
            }
          }
        }
      } else if (userVintage == null) {
        // Without RESULT_OK, the user vintage is looked up again by this label's local id, since
        // one may have been created before cancelling. One the page holds stays: once uploaded it
        // is linked to a stored copy of the scan, which this lookup misses.
        this.userVintage = AppDatabaseHelper.getUserVintageDao2().queryBuilder()
            .where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())).unique();
      }

      // The id and the adapter are kept in step with whichever user vintage the branches above
      // produced.
      if (userVintage != null) {
        userVintageId = userVintage.getLocal_id();
        ordersAdapter.userVintage = userVintage;
      }

      // The label is reread because the screen that returned may have changed its status. A null
      // status becomes None because a switch on a null enum throws NullPointerException.
      labelScan.refresh();
      MatchStatus matchStatus = labelScan.getMatch_status();
      if (matchStatus == null) {
        matchStatus = MatchStatus.None;
      }

      if (userVintage != null) {
        userVintage.refresh();
        // her saved rating of the label's wine shows on its button; a cancelled one leaves the
        // buttons as they were (a bind without a vintage hides the Wishlist toggle)
        if (resultCode == Activity.RESULT_OK) {
          onSaveRequested();
        }
      }

      // Unusable statuses keep the adapter, reload the image and unlock scrolling; Matched hands
      // over to the cart request; every other status rebuilds the adapter first.
      switch (matchStatus) {
        case Unusable:
        case None:
        case UnusableDark:
        case UnusableBlurry:
          loadWineImage();
          ordersAdapter.setVisible(true);
          layoutManager.scrollEnabled = true;
          break;
        case Matched:
          final AddToCartRequest request = new AddToCartRequest(this);
          request.setUserVintage(userVintage);
          request.trackingSource = trackingSource;
          request.launch();
          supportFinishAfterTransition();
          // Returning here skips super.onActivityResult, since the page is closing.
          return;
        default:
          binding.recyclerView.setAdapter(createAdapter());
          loadWineImage();
          ordersAdapter.setVisible(true);
          layoutManager.scrollEnabled = true;
          break;
      }
    }

    if (resultCode == Activity.RESULT_OK) {
      // This second dispatch runs only for OK results. 3001 is not among its codes, so that code
      // is handled only by the block above.
      switch (requestCode) {
        case 2010:
        case 7000:
        case 14634:
        case 2012:
        case 2013:
          // These request codes share one flow: adopt a returned user vintage if the page has
          // none, then redraw the price and details sections.
          if (data != null && data.hasExtra("LOCAL_USER_VINTAGE_ID")) {
            if (userVintage == null) {
              userVintage = AppDatabaseHelper.getUserVintageDao2().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
              userVintageId = userVintage.getLocal_id();
              ordersAdapter.userVintage = userVintage;
            }
          }

          if (userVintage != null) {
            try {
              userVintage.refresh();
              UserVintage uservintage = ordersAdapter.userVintage;
              if (uservintage != null) {
                uservintage.refresh();
                // The price section is updated, then re-added only when the user vintage has a
                // price id; details follow the same update-then-add order.
                ordersAdapter.sections.updatePrice();
                if (ordersAdapter.userVintage.getPrice_id() != null) {
                  ordersAdapter.sections.addPrice(ordersAdapter.userVintage);
                }
                ordersAdapter.notifySectionsChanged();
              }

              uservintage = ordersAdapter.userVintage;
              if (uservintage != null) {
                uservintage.refresh();
                ordersAdapter.sections.updateDetails();
                if (ordersAdapter.userVintage != null) {
                  ordersAdapter.sections.addDetails(ordersAdapter.userVintage);
                }
                ordersAdapter.notifySectionsChanged();
              }
            } catch (Exception e) {
              supportFinishAfterTransition();
              return;
            }
          }

          loadWineImage();
          break;
        case 2001:
          if (data != null) {
            // A "deleted" extra that is true means the wine was removed, so the page closes.
            if (data.getBooleanExtra("deleted", false)) {
              supportFinishAfterTransition();
              return;
            }
          }

          labelScan.refresh();
          MatchStatus matchStatus = labelScan.getMatch_status();

          // As above, null becomes None so the switch below cannot throw.
          if (matchStatus == null) {
            matchStatus = MatchStatus.None;
          }

          switch (matchStatus) {
            case Unusable:
            case None:
            case UnusableDark:
            case UnusableBlurry:
              break;
            case Matched:
              if (data != null && data.hasExtra("LOCAL_USER_VINTAGE_ID")) {
                if (userVintage == null) {
                  userVintage = AppDatabaseHelper.getUserVintageDao2().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
                }
              }
              final AddToCartRequest request = new AddToCartRequest(this);
              request.setUserVintage(userVintage);
              request.trackingSource = trackingSource;
              request.launch();
              supportFinishAfterTransition();
              return;
            default:
              if (data != null) {
                if (data.hasExtra("LOCAL_USER_VINTAGE_ID")) {
                  if (userVintage == null) {
                    userVintage =
                        AppDatabaseHelper.getUserVintageDao2().load(data.getLongExtra(
                            "LOCAL_USER_VINTAGE_ID", 0));
                  }
                }
              }
              // The adapter is rebuilt and fetched again, so the lines below work on the new one.
              binding.recyclerView.setAdapter(createAdapter());
              ordersAdapter = (OrdersAdapter) binding.recyclerView.getAdapter();
              break;
          }

          // A returned user vintage id is used when present; without one, the user vintage is
          // looked up by this label's local id.
          if (data != null && data.hasExtra("LOCAL_USER_VINTAGE_ID")) {
            if (userVintage == null) {
              userVintage = AppDatabaseHelper.getUserVintageDao2().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
              userVintageId = userVintage.getLocal_id();
              ordersAdapter.userVintage = userVintage;
            }
          } else {
            userVintage = AppDatabaseHelper.getUserVintageDao2().queryBuilder()
                .where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                    UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id()))
                .unique();

            if (userVintage != null) {
              userVintageId = userVintage.getLocal_id();
              ordersAdapter.userVintage = userVintage;
            }
          }

          if (userVintage != null) {
            userVintage.refresh();
          }

          // Image, list and title are all refreshed, because the label may have changed in every
          // respect.
          loadWineImage();
          ordersAdapter.reload();
          updateTitle();

          break;
        case 5:
          if (data != null) {
            // The work is posted to the recycler view's message queue and runs after the current
            // callback returns; data is read inside it.
            binding.recyclerView.post(new Runnable() {
              @Override public void run() {
                if (userVintage == null) {
                  userVintage = AppDatabaseHelper.getUserVintageDao2().queryBuilder()
                      .where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                          UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id()))
                      .unique();

                  // A user vintage found for this label marks its own label scan Matched with that
                  // user vintage's vintage.
                  if (userVintage != null) {
                    final LabelScan matchedLabelScan = userVintage.getLabelScan();
                    matchedLabelScan.setMatch_status(MatchStatus.Matched);
                    matchedLabelScan.setVintage(userVintage.getLocal_vintage());
                    matchedLabelScan.update();
                  }
                }
                final boolean lightWine = data.getBooleanExtra("light_wine", false);
                // wine_id defaults to -1 when the extra is missing, and the progress bar is handed
                // to the launcher.
                ScanResultLauncher.launch(NonVintageLabelActivity.this, lightWine, userVintage, labelScan,
                    data.getStringExtra("vintage_year"),
                    data.getLongExtra("wine_id", -1),
                    binding.progressBar);
              }
            });
          }
          break;
      }
    }
    // Reached by every path that does not return early.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public final void onDestroy() {
    super.onDestroy();
    if (userVintageCall != null) {
      // Cancelling makes Retrofit call the callback's onFailure, which does nothing, so no
      // response lands on a destroyed page.
      userVintageCall.cancel();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LabelScanBatch labelScanBatch) {
    LabelScan updatedLabelScan = null;
    // Only the first scan in the batch with the same server id is used.
    for (LabelScan item : labelScanBatch.labelScans) {
      // Scans are matched by server id, so a label without one matches nothing.
      if (labelScan.getId() != null && labelScan.getId().equals(item.getId())) {
        updatedLabelScan = item;
        break;
      }
    }

    if (updatedLabelScan != null) {
      // Every status except Matched replaces the scan, rebuilds the adapter and retitles the page,
      // while Matched hands the current user vintage to the cart request and closes the page.
      switch (updatedLabelScan.getMatch_status()) {
        case Offline:
        case Failed:
        case Created:
        case InProgress:
        case NotWine:
          labelScan = updatedLabelScan;
          binding.recyclerView.setAdapter(createAdapter());
          updateTitle();
          break;
        case Unusable:
        case None:
        case UnusableDark:
        case UnusableBlurry:
        case NotFound:
          labelScan = updatedLabelScan;
          binding.recyclerView.setAdapter(createAdapter());
          updateTitle();
          break;
        case Matched:
          final AddToCartRequest request = new AddToCartRequest(this);
          request.setUserVintage(userVintage);
          request.trackingSource = TrackingSource.SCAN;
          request.launch();
          supportFinishAfterTransition();
          break;
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEventBackgroundThread(QuickCompareHolder quickCompareHolder) {
    // Runs on a background thread, so the handler works off the main thread.
    WineTypeIcons.handle(quickCompareHolder, jobManager);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(IdFlagPair idFlagsPair) {
    // The label is reread before the comparison, because the event reports on the stored row.
    labelScan.refresh();
    if (idFlagsPair.id == labelScan.getLocal_id()) {
      // On success the cart request uses the user vintage linked to the label, with origin 7, and
      // the page closes.
      if (idFlagsPair.flag) { //success
        final AddToCartRequest addToCartRequest = new AddToCartRequest(this);
        addToCartRequest.setUserVintage(labelScan.getUserVintage());
        addToCartRequest.origin = 7;
        addToCartRequest.trackingSource = TrackingSource.SCAN;
        addToCartRequest.launch();

        supportFinishAfterTransition();
      } else { // failure
        // A failure with neither a failed upload nor a failed match reopens the label scan screen;
        // otherwise an upload-failed toast is shown and the list is redrawn.
        if (labelScan.getUpload_status() != UploadStatus.Failed &&
            labelScan.getMatch_status() != MatchStatus.Failed) {
          ActivityLauncher.openLabelScan(this, labelScan, labelScan.getUserVintage(),  null, null);
          supportFinishAfterTransition();
        } else {
          CoreApplication.showToastResource(R.string.upload_failed);
          binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(TimeHolder timeHolder) {
    // A TimeHolder whose timestamp equals this label's local id reports an upload failure for this
    // page.
    if (timeHolder.timestamp == labelScan.getLocal_id()) {
      CoreApplication.showToastResource(R.string.upload_failed);
      binding.recyclerView.getAdapter().notifyDataSetChanged();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(IdHolder idHolder) {
    // Every IdHolder redraws the list, whatever its id.
    binding.recyclerView.getAdapter().notifyDataSetChanged();
  }

  @Override
  public final void onResume() {
    super.onResume();
    OrdersAdapter adapter = (OrdersAdapter) binding.recyclerView.getAdapter();
    // The adapter is marked visible and the app bar is put back in its remembered state on each
    // resume.
    adapter.setVisible(true);
    binding.appBar.setExpanded(appBarExpanded);
    ViewInsets.apply(binding.root);
  }

  public static final String STATE_APP_BAR_COLLAPSED = "app_bar_collapsed";

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The negation is stored so that a missing key, read as false, restores an expanded app bar.
    outState.putBoolean(STATE_APP_BAR_COLLAPSED, !appBarExpanded);
  }

  @Override
  public final void onRatingChanged(Float newRating) {
    // Every rating entry point ends in showRatingDialog.
    showRatingDialog(newRating, true, false, false);
  }

  /** The rating button's click: this page rates its label's wine, a new rating or the one shown. */
  @Override public final WineDetailsState.RatingHost getRatingHost() {
    return this;
  }

  @Override public final TrackingSource getSource() {
    return TrackingSource.SCAN;
  }

  @Override public final void startRating(Float rating, boolean fastScreen, TrackingSource source, boolean challenge) {
    showRatingDialog(rating, fastScreen, challenge, false);
  }

  @Override public final void showRating(Float rating, TrackingSource source) {
    showRatingDialog(rating, true, false, false);
  }

  /**
   * Only the rating and the identifiers are passed to the review screen; the three flags are
   * accepted but not forwarded.
   */
  @Override public final void showRatingDialog(Float newRating, boolean fastScreen, boolean challenge, boolean showReviewWithPhotos) {
    Vintage vintage = userVintage != null ? userVintage.getLocal_vintage() : null;
    // Both the local and the server label id are passed, and either may be null.
    Long localLabelId = labelScan != null ? labelScan.getLocal_id() : null;
    Long labelId = labelScan != null ? labelScan.getId() : null;

    ActivityLauncher.openReviewDetailed(this, userVintage, vintage, newRating,
        localLabelId, labelId, false);
  }

  @Override public final void onJsonReceived(JSONObject object, boolean isSuccessful) {
  }

  /**
   * Static and given the activity explicitly, so the Retrofit callbacks can call it;
   * activity.userVintage must be non-null. The backend object is merged with local fields and
   * saved with saveFromApi. The held instance is then reread in place, its old place restored when
   * the server sent none, updated and handed to the adapter.
   */
  public static void refreshUserVintageFromBackend(NonVintageLabelActivity activity,
      final UserVintageBackend userVintageBackend) {
    activity.copyLocalFieldsTo(userVintageBackend);
    final PlaceBackend placeBackend = userVintageBackend.scan_location;
    final Place oldPlace = activity.userVintage.getPlace();
    UserVintageRepository.saveFromApi(userVintageBackend);
    activity.userVintage.refresh();
    if (placeBackend == null) {
      activity.userVintage.setPlace(oldPlace);
    }
    activity.userVintage.update();
    OrdersAdapter adapter = (OrdersAdapter) activity.binding.recyclerView.getAdapter();
    adapter.userVintage = activity.userVintage;
    adapter.notifyDataSetChanged();
  }

  /**
   * The local id is always copied so the save targets the existing local row. Note, price, review
   * and drinking window are filled from local data only when the server sent null, so a review
   * kept locally survives a server copy without one. A null backend object is left alone.
   */
  public final void copyLocalFieldsTo(final UserVintageBackend userVintageBackend) {
    if (userVintageBackend != null) {
      userVintageBackend.setLocal_id(userVintage.getLocal_id());
      if (userVintageBackend.getPersonal_note() == null) {
        userVintageBackend.setPersonal_note(userVintage.getPersonal_note());
      }
      if (userVintageBackend.price == null) {
        userVintageBackend.setLocal_price(userVintage.getLocal_price());
      }
      if (userVintageBackend.review == null) {
        userVintageBackend.setLocal_review(userVintage.getLocal_review());
      }
      if (userVintageBackend.drinking_window == null) {
        userVintageBackend.setDrinkingWindow(userVintage.getDrinkingWindow());
      }
    }
  }

  @Override
  public final void onRatingSubmitted(final Float newRating, boolean goBack) {
    showRatingDialog(newRating, true, false, false);
  }

  @Override
  public final boolean isWineListMode() {
    return false;
  }

  @Override
  public final String getDefaultCategory() {
    return null;
  }

  @Override
  public final AppCompatActivity getAppCompatActivity() {
    return this;
  }

  @Override public final RatingView getRatingView() {
    return this;
  }

  /**
   * The callbacks from here to onDrinkingWindowCleared do nothing or return fixed values: no
   * loading state, no timer, page index 0 and no vintage of its own.
   */
  @Override
  public final void onCheckoutPrice(final CheckoutPriceBackend checkoutPriceBackend) {
  }

  @Override public final boolean isLoading() {
    return false;
  }

  @Override public final void setCountDownTimer(final CountDownTimer countDownTimer) {
  }

  @Override
  public final CountDownTimer getCountDownTimer() {
    return null;
  }

  @Override
  public final boolean isPresenterEnabled() {
    // Reads presenter, so it is valid only after onCreate has finished.
    return presenter.ratingShown;
  }

  @Override public final int getPageIndex() {
    return 0;
  }

  @Override public final Float getRating() {
    return presenter.rating;
  }

  @Override
  public final void onSaveRequested() {
    // Only the rating button is rebound, with the current user vintage.
    presenter.bindRatingButton(binding.buttons, userVintage, null, null);
  }

  @Override
  public final boolean isRatingEnabled() {
    return false;
  }

  @Override
  public final Vintage getVintage() {
    return null;
  }

  @Override public final void onPageLoaded() {
  }

  @Override public final void onRefreshRequested() {
  }

  @Override public final boolean isScanAllowed() {
    return false;
  }

  @Override
  public final int getLayoutResId() {
    return 0;
  }

  @Override
  public final TrackingSource getVintageCompare() {
    return null;
  }

  @Override
  public final void onDrinkingWindowCleared() {
  }

  @Override
  public final void onDrinkingWindowSet(final int startYear, final int endYear) {
    // A start year after the end year is ignored without any message; equal years give a window of
    // a single year.
    if (startYear <= endYear) {
      final boolean isNewUserVintage;
      if (userVintage == null) {
        isNewUserVintage = true;
        // A new user vintage is created for the current user and this label, and inserted first so
        // it has a local id before the window is attached.
        userVintage = new UserVintage();
        userVintage.setUser_id(CoreApplication.getCurrentUserId());
        userVintage.setLocal_label_id(localLabelId);
        userVintage.setCreated_at(new Date());
        AppDatabaseHelper.getUserVintageDao2().insert(userVintage);
        // The insert gives the entity its local id, which is read here and shared with the
        // adapter.
        userVintageId = userVintage.getLocal_id();

        final OrdersAdapter adapter = (OrdersAdapter) binding.recyclerView.getAdapter();
        adapter.userVintage = userVintage;
      } else {
        isNewUserVintage = false;
      }

      final DrinkingWindow drinkingWindow = new DrinkingWindow();
      drinkingWindow.setStart_year(startYear);
      drinkingWindow.setEnd_year(endYear);
      // Each call inserts a new drinking window row rather than changing the existing one.
      AppDatabaseHelper.getDrinkingWindowDao2().insert(drinkingWindow);
      userVintage.setDrinkingWindow(drinkingWindow);
      userVintage.update();

      // The selection job and the WineIdHolder event are sent only when this call created the user
      // vintage.
      if (isNewUserVintage) {
        jobManager.addJob(new VintageSelectedEvent(userVintage, Boolean.TRUE, Boolean.TRUE));
        EventBus.getDefault().post(new WineIdHolder(userVintage.getLocal_id()));
      }

      userVintage.refresh();

      // The adapter may be missing, so it is checked before the reload.
      if (binding.recyclerView.getAdapter() != null) {
        final OrdersAdapter adapter = (OrdersAdapter) binding.recyclerView.getAdapter();
        adapter.reload();
      }
    }
  }
}
