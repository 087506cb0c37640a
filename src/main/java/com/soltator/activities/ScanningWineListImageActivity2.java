/*
 * Shows a captured wine-list photo, has it scanned, and then opens either the matched results or
 * an unmatched preview, while also offering nearby places to tag the scan with. onCreate reads the
 * image file and builds a ListView whose headers are the photo preview and a nearby-places prompt.
 * It then starts either a background upload thread or on-device text recognition, depending on the
 * "use_mlkit" preference. Scan state arrives through EventBus: an IntHolder sets a MenuScanFull
 * carrying only an id (-1 for on-device), and a MenuScanHolder replaces it with the full scan. A
 * tap on the frame or the use button sets captureStarted and runs startScanAnimation, and once a
 * scan is present fetchMenuScanResults and finishWithMatches pick the next screen. Location fixes
 * feed loadNearbyPlaces, and the flags captureStarted, resultsPending, awaitingLocation and
 * animating decide which of these steps may run.
 */
package com.soltator.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.google.mlkit.vision.text.internal.TextRecognizerImpl;
import com.soltator.EventLogger;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.views.helpers.BitmapFromFile;

import app.analytics.event.Analytics;
import app.camera.CameraMode;
import app.checkout.state.MenuScanHolder;
import app.database.AppDatabaseHelper;
import app.dispatch3.DispatchRunnable2;
import app.http.AccountSession;
import app.jobs2.IntHolder;
import app.jobs2.ScanImageTask;
import app.misc.ImageFileUtils;
import app.misc.ImageTextReader;
import app.misc.LocationCallbacks;
import app.misc.LocationFinder;
import app.misc.PlaceSaver;
import app.misc.ThumbnailCache;
import app.misc.VintageHelper;
import network.NetworkUtils;
import app.ui.ScrollToFirstRunnable;
import app.ui.ScrollToPositionTask;
import app.ui.MenuScanCallback;
import app.ui.ScanCountdownTimer;
import app.util.AppUtils;
import app.ui.adapters.PlaceAdapter;
import app.callbacks.MultiCallback;
import retrofit2.Call;
import retrofit2.Response;
import ui.animation.ViewAnimations;

import eventstore.TextRecognitionSuccessListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * The activity is its own click listener for the photo frame, retake, cancel, use, place-prompt
 * and location-name views, and its own scroll listener for fading the top status bar in and out.
 */
public class ScanningWineListImageActivity2 extends BaseActivity implements View.OnClickListener,
        LocationCallbacks,
        View.OnTouchListener,
        AbsListView.OnScrollListener {
    public static final int DEFAULT_FLAG = 0;
    public ViewAnimator cameraButtonFlipper,
            rightActionAnimator;
    public RelativeLayout bottomBar,
            retakeButton;
    public RelativeLayout previewHeader;
    public ImageView scanFrameImage,
            useButton,
            retakeImage,
            scanStepIndicator;
    public ListView resultsListView;
    public LayoutInflater layoutInflater;
    public File cacheDir;
    public File tempImageFile;
    public File highResImage;
    public RelativeLayout topStatusBarLayout;
    public TextView topStatusBarText;
    public View notListedFooter;
    public View showMoreFooter;
    public TextView chooseLocationText;
    public String fromScreen;
    public TranslateAnimation exitAnimation = null;
    public TranslateAnimation enterAnimation = null;
    public ProgressBar uploadProgressBar;
    public ViewFlipper scanningViewFlipper,
            previewTextFlipper;
    public LinearLayout nearbyPlacesHeader;
    public LinearLayout poweredByFooter;
    public PlaceAdapter nearbyPlacesAdapter;
    public SpannableTextView placeSelectionText;
    /**
     * Set by the first tap on the frame or use button, or by a MenuScanHolder that arrives first.
     * It gates the nearby-places list and decides whether a scan result updates the UI at once.
     */
    public boolean captureStarted = false;
    /**
     * Set true by submitImage and cleared by showScanningState and retake. While it is true, an
     * IntHolder event does not reset the header into the scanning state.
     */
    public boolean resultsPending = false;
    /**
     * Cleared in onDestroy, so that fetchMenuScanResults stops before it issues any request for a
     * destroyed activity.
     */
    public boolean isActive = true;
    /**
     * A latitude and longitude that are both 0 mean "no fix". loadNearbyPlaces then falls back to
     * the "lat"/"lng" values saved in preferences.
     */
    public double latitude = 0;
    public double longitude = 0;
    public TextView noConnectionIndicatorText;
    public TextView noConnectionText;
    /**
     * Cleared and refilled by each successful nearby-places response. The adapter is given either
     * this list or a copy of its first ten entries.
     */
    public ArrayList<Place> nearbyPlaces = new ArrayList<Place>();
    public Place selectedPlace;
    public ThumbnailCache imageScaler;
    /**
     * Runs after the first layout pass, because the Picasso resize needs the frame's measured
     * size. It removes itself first, so later layout passes neither reload the image nor restart
     * the animation.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public final void onGlobalLayout() {

            if (scanFrameImage.getViewTreeObserver().isAlive()) {
                scanFrameImage.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }

            int width = scanFrameImage.getMeasuredWidth();
            int height = scanFrameImage.getMeasuredHeight();

            RequestCreator request = Picasso.get().load(highResImage);
            request.resize(width, height);
            request.centerCrop();
            request.noFade();

            // Fall back to decoding the file directly if loading fails
            request.into(scanFrameImage, new Callback() {
                @Override
                public final void onSuccess() {
                }

                @Override
                public final void onError(Exception e) {
                    // Decodes the same file directly, so the frame is not left empty when Picasso
                    // cannot load it.
                    scanFrameImage.setImageBitmap(BitmapFromFile.getBitmapFromPath(highResImage.getAbsolutePath(), 3));
                }
            });

            // Picasso's into() returns before the image is loaded, so the fade and scale start at
            // once and do not wait for either callback.
            startImageAnimation();
        }
    };
    /**
     * The frame is first shrunk from 1 to 0.8 in startImageAnimation, then from 0.8 to 0.65 in
     * startScanAnimation.
     */
    public float scaleFactor = 0.8f;
    /**
     * Index into the countdown schedule in advanceScanProgress, reset to 0 each time
     * startScanAnimation goes online.
     */
    public int animationStep = 0;
    public boolean animating = false;
    /**
     * Set when location permission is granted or a provider is switched on. It is consumed by the
     * next nearby-places response, which then refreshes the list view.
     */
    public boolean awaitingLocation = false;
    public LocationFinder locationTracker;
    public TextView previewText;
    public TextView atTheLocationNameText;
    public ScanCountdownTimer countdownTimer;
    public SoltatorGoRestInterface api;
    public MenuScanFull menuScan;
    public LocationProvidersReceiver providersReceiver;

    /**
     * Refreshes the nearby-places header and footers, but only outside the About flow. All three
     * footers are hidden first, then shown again as needed. With location off, the prompt asks the
     * user to enable location services. With location on, nothing changes until capture has
     * started. Example: 14 places show the first 10 plus the show-more footer, 7 places show all 7
     * without it, and 0 places show the "no known locations" text.
     */
    public static void updateNearbyPlacesView(ScanningWineListImageActivity2 activity) {

        if (!activity.isFromAboutScreen()) {
            activity.nearbyPlacesHeader.setVisibility(View.VISIBLE);
            activity.showMoreFooter.setVisibility(View.GONE);
            activity.notListedFooter.setVisibility(View.GONE);
            activity.poweredByFooter.setVisibility(View.GONE);
            if (activity.locationTracker != null
                    && (activity.locationTracker.isGpsEnabled() || activity.locationTracker.isNetworkEnabled())) {
                if (activity.captureStarted) {
                    if (activity.nearbyPlaces != null && !activity.nearbyPlaces.isEmpty()) {
                        activity.poweredByFooter.setVisibility(View.VISIBLE);
                        if (activity.nearbyPlaces.size() > 10) {
                            try {
                                // The first ten are copied into a new list so that the adapter
                                // does not hold a view into nearbyPlaces. loadNearbyPlaces clears
                                // and refills that list on each response.
                                List<Place> nearbyPlacesTop10 = activity.nearbyPlaces.subList(0, 10);
                                ArrayList<Place> tempPlaces = new ArrayList<Place>();
                                tempPlaces.addAll(nearbyPlacesTop10);
                                activity.nearbyPlacesAdapter.places = tempPlaces;
                                activity.showMoreFooter.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                Log.e("ScanningWineListImageActivity", "Exception", e);
                            }
                        } else {
                            activity.nearbyPlacesAdapter.places = activity.nearbyPlaces;
                            activity.showMoreFooter.setVisibility(View.GONE);
                        }

                        activity.notListedFooter.setVisibility(View.VISIBLE);
                        activity.nearbyPlacesAdapter.notifyDataSetChanged();
                        activity.placeSelectionText.setText(activity.getString(R.string.select_one_of_the_nearby_places_below));
                        activity.resultsListView.post(new ScrollToPositionTask(activity));
                        // Restores WRAP_CONTENT heights on the header and footers, which onCreate
                        // collapsed to 1 pixel.
                        activity.applyHeaderLayoutParams();
                    } else if (activity.nearbyPlaces != null && activity.nearbyPlaces.isEmpty()) {
                        activity.placeSelectionText.setText(activity.getString(R.string.no_known_locations_nearby));
                    }
                }
            } else {
                // onClick compares the prompt's text against this string to decide whether a tap
                // should ask for permission or open the location settings.
                activity.placeSelectionText.setText(activity.getString(R.string.enable_location_services));
                activity.resultsListView.post(new ScrollToFirstRunnable(activity));
            }
        }
    }

    /**
     * Requests places near the current or saved coordinates, stores each one in the database and
     * keeps them in nearbyPlaces. The list view is only refreshed when a fix was awaited or when
     * the caller forces it; the IntHolder handler passes true. Locale.US keeps the decimal point
     * in the query independent of the device locale. Example: 52.37 and 4.89 give "52.37,4.89".
     * Failed requests leave the list unchanged.
     */
    public final void loadNearbyPlaces(final boolean forceGPStryOnSettingsChange) {
        if (!isFromAboutScreen()) {
            // No live fix yet, so the last coordinates saved in preferences are used.
            if (latitude == 0 && longitude == 0) {
                latitude = Double.parseDouble(preferences.getString("lat", "0.0"));
                longitude = Double.parseDouble(preferences.getString("lng", "0.0"));
            }

            // With both coordinates still 0 no request is made, and the prompt keeps whatever text
            // it had.
            if (latitude != 0 || longitude != 0) {
                AccountSession.getInstance().getRestInterface()
                        .getNearByPlaces(String.format(Locale.US, "%s,%s", latitude, longitude), null)
                        .enqueue(new retrofit2.Callback<List<PlaceBackend>>() {

                            @Override
                            public final void onResponse(Call<List<PlaceBackend>> call, Response<List<PlaceBackend>> response) {
                                if (response.isSuccessful()) {
                                    List<PlaceBackend> newPlaces = response.body();
                                    nearbyPlaces.clear();
                                    // All places in one response are saved in a single
                                    // transaction, not one per insert.
                                    AppDatabaseHelper.beginNonExclusiveTransaction();
                                    try {
                                        for (PlaceBackend place : newPlaces) {
                                            PlaceSaver.savePlace(place, false);
                                            nearbyPlaces.add(place);
                                        }
                                        // Mark the transaction as successful
                                        AppDatabaseHelper.setTransactionSuccessful();
                                    } finally {
                                        // Runs even when a save throws, so the transaction is
                                        // never left open.
                                        AppDatabaseHelper.endTransaction();
                                    }
                                    // The flag is cleared before the refresh, so a later response
                                    // does not redraw the list unless a forced reload asks for it.
                                    if (awaitingLocation || forceGPStryOnSettingsChange) {
                                        awaitingLocation = false;
                                        updateNearbyPlacesView(ScanningWineListImageActivity2.this);
                                    }
                                }
                            }

                            @Override
                            public final void onFailure(Call<List<PlaceBackend>> call, Throwable t) {

                            }
                        });
            }
        }
    }

    /**
     * Decides whether the current scan counts as a match. A server scan (id above 0) qualifies
     * when at least one of its matches has a vintage. An on-device scan (id -1) always qualifies,
     * because its matches are only built later in fetchMenuScanResults. A null scan, an id of 0 or
     * any other negative id returns false.
     */
    public final boolean hasMatchedVintages() {
        if (menuScan != null && menuScan.getId() > 0 && !menuScan.getMatches().isEmpty()) {
            for (MenuScanMatch<VintageBackend> match : menuScan.getMatches()) {
                if (match.getVintage() != null) {
                    return true;
                }
            }
        }
        // A scan id of -1 marks an on-device (ML Kit) scan
        if (menuScan != null && menuScan.getId() == -1) {
            return true;
        }
        return false;
    }

    /**
     * Enabling the retake controls also resets the retake image's background drawable. Disabling
     * them leaves the drawable as it is.
     */
    public final void setRetakeEnabled(boolean enabled) {
        if (enabled) {

            retakeButton.setEnabled(true);
            retakeImage.setEnabled(true);
            retakeImage.setBackground(ContextCompat.getDrawable(this, R.drawable.tabbar_btn_retake_state));
        } else {
            retakeButton.setEnabled(false);
            retakeImage.setEnabled(false);
        }
    }

    /**
     * Runs when capture starts. It logs the continue event with its count, shrinks the frame
     * further and locks the use and retake buttons. When online, it starts the timed progress
     * schedule and checks whether a scan result is already present. When offline, it shows the
     * no-connection texts instead. One second later it expands the nearby-places rows. If the
     * "save_photo" preference is set and storage permission is granted, it also copies the photo
     * to the gallery.
     */
    public final void startScanAnimation() {

        /*send event*/
        Integer occurrences = eventTracker.getEventCount(Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_CONTINUE);
        try {
            List<Serializable> items = new ArrayList<Serializable>();
            items.add("Event occurences");
            items.add(occurrences);

            eventTracker.logEvent(Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_CONTINUE, new Serializable[]{items.toArray()});
        } catch (Exception e) {
            Log.e("ScanningWineListImageActivity", "error", e);
        }

        int height = scanFrameImage.getMeasuredHeight();

        DisplayMetrics display = getResources().getDisplayMetrics();
        int width = display.widthPixels;

        // Continues from the 0.8 scale that startImageAnimation left in place (fillAfter) down to
        // 0.65. The pivot is half the screen width and a quarter of the frame height, so the image
        // shrinks toward its upper centre.
        Animation scaleDown = new ScaleAnimation(scaleFactor,
                scaleFactor - 0.15f,
                scaleFactor,
                scaleFactor - 0.15f,
                (float) width / 2,
                (int) ((float) height / 4f));
        scaleDown.setDuration(350);
        scaleDown.setFillAfter(true);

        scanFrameImage.startAnimation(scaleDown);
        useButton.setEnabled(false);
        setRetakeEnabled(false);

        if (NetworkUtils.isOnline()) {
            animationStep = 0;

            scanStepIndicator.setVisibility(View.GONE);
            previewText.setVisibility(View.INVISIBLE);
            previewTextFlipper.setVisibility(View.VISIBLE);
            uploadProgressBar.setVisibility(View.VISIBLE);
            useButton.setVisibility(View.VISIBLE);

            if (enterAnimation == null) {
                Animation slideIn = ViewAnimations.createSlideInFromRight(new LinearInterpolator());
                slideIn.setFillAfter(true);
                enterAnimation = (TranslateAnimation) slideIn;
            }

            animating = true;
            // Starts the first, one-second countdown of the schedule.
            advanceScanProgress();
            // Finishes at once when a scan result arrived before the user started capture.
            updateScanResultUi();
        } else {
            previewTextFlipper.setVisibility(View.GONE);
            uploadProgressBar.setVisibility(View.GONE);
            scanStepIndicator.setVisibility(View.VISIBLE);

            noConnectionIndicatorText.setVisibility(View.VISIBLE);
            noConnectionText.setVisibility(View.VISIBLE);
            scanningViewFlipper.setDisplayedChild(1);
        }

        Handler handler = new Handler();

        // The delay outlasts the 350 ms scale animation before the header and footers are expanded
        // and filled.
        handler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                applyHeaderLayoutParams();
                updateNearbyPlacesView(ScanningWineListImageActivity2.this);
            }
        }, 1000);

        if (preferences.getBoolean("save_photo", false)) {
            try {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    ImageFileUtils.copyToGallery(highResImage,
                            getBaseContext(),
                            getString(R.string.winelist_hint) + "_" + System.currentTimeMillis() / 1000 + ".jpg");
                }
            } catch (IOException e) {
                Log.e("ScanningWineListImageActivity", "Exception: ", e);
            }
        }

    }

    /**
     * Logs a mismatch and opens the unmatched preview. It passes the image file, the scan id when
     * a scan exists, and the incoming "fromsendto" flag. The frame image is used as a shared
     * element, and this activity finishes once the transition completes.
     */
    public final void openUnmatchedPreview() {
        logScanResult("mismatch");
        Intent intent = new Intent(this, UnmatchedMenuPreviewActivity.class);
        intent.putExtra("image", highResImage);
        if (menuScan != null) {
            intent.putExtra("menu_id", menuScan.getId());
        }
        intent.putExtra("fromsendto", getIntent().getBooleanExtra("fromsendto", false));
        final int width = scanFrameImage.getMeasuredWidth();
        // "EXTRA_IMAGE" is the transition name under which the frame image is handed to the next
        // activity as a shared element.
        Pair imagePair = new Pair(scanFrameImage, "EXTRA_IMAGE");
        List<Pair> animationPairs = new ArrayList<Pair>();
        animationPairs.add(imagePair);
        @SuppressWarnings("unchecked")
        Bundle transitionBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this, animationPairs.toArray(new Pair[animationPairs.size()])).toBundle();
        ContextCompat.startActivity(this, intent, transitionBundle);
        supportFinishAfterTransition();
    }

    /**
     * Fades the top status bar in as the preview header scrolls away, but only while the scanning
     * text flipper is visible. If the header is still the first visible item, the alpha steps with
     * how far its top has moved, as a fraction of the frame height. Further down the bar is
     * opaque, and when not scanning it is transparent.
     */
    @SuppressLint("NewApi")
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


        if (topStatusBarLayout != null && previewTextFlipper != null && previewTextFlipper.getVisibility() == View.VISIBLE) {
            if (firstVisibleItem == 0) {
                float alpha = 0;
                View v = scanFrameImage;
                int height = v.getHeight();

                if (height > 0) {

                    final int firstVisiblePosition = resultsListView.getFirstVisiblePosition();
                    View firstChild = resultsListView.getChildAt(firstVisiblePosition);
                    // A missing child counts as no scroll, which gives alpha 0.
                    int top = (firstChild == null) ? 0 : firstChild.getTop();

                    float scrollY = Math.abs(top);

                    // Example with a frame height of 1000: a scroll of 550 gives 0.5, 250 gives
                    // 0.3 (every scroll from 200 to below 400 does), 150 gives 0.1, and under 100
                    // gives 0.
                    if (scrollY >= (height * 0.75f)) {
                        alpha = 1f;
                    } else if (scrollY >= (height * 0.70f)) {
                        alpha = 0.7f;
                    } else if (scrollY >= (height * 0.60f)) {
                        alpha = 0.6f;
                    } else if (scrollY >= (height * 0.50f)) {
                        alpha = 0.5f;
                    } else if (scrollY >= (height * 0.40f)) {
                        alpha = 0.4f;
                    } else if (scrollY >= (height * 0.30f) || scrollY >= (height * 0.2f)) {
                        alpha = 0.3f;
                    } else if (scrollY >= (height * 0.1f)) {
                        alpha = 0.1f;
                    }

                }
                topStatusBarLayout.setAlpha(alpha);
            } else {
                topStatusBarLayout.setAlpha(1);
            }

        } else if (topStatusBarLayout != null) {
            topStatusBarLayout.setAlpha(0);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Switches the header into its progress look and arms advanceScanProgress. It clears
     * resultsPending but starts no timer itself.
     */
    public final void showScanningState() {

        scanStepIndicator.setVisibility(View.GONE);
        previewText.setVisibility(View.INVISIBLE);
        previewTextFlipper.setVisibility(View.VISIBLE);
        uploadProgressBar.setVisibility(View.VISIBLE);
        useButton.setVisibility(View.VISIBLE);

        resultsPending = false;

        animating = true;
    }

    /**
     * Each call starts one countdown for the current step and then advances the step. The schedule
     * is 1 s, then 3 s, then 5 s for each of steps 2 to 10, which adds up to 49 s over 11 steps.
     * Calls after step 10 start nothing but still increment the step. Nothing happens unless
     * animating is set.
     */
    public final void advanceScanProgress() {
        if (animating) {

            if (animationStep == 0) {
                startCountdown(1 * 1000, 1);
            } else if (animationStep == 1) {
                startCountdown(3 * 1000, 2);
            } else if (animationStep == 2) {
                startCountdown(5 * 1000, 3);
            } else if (animationStep == 3) {
                startCountdown(5 * 1000, 4);
            } else if (animationStep == 4) {
                startCountdown(5 * 1000, 5);
            } else if (animationStep == 5) {
                startCountdown(5 * 1000, 6);
            } else if (animationStep == 6) {
                startCountdown(5 * 1000, 7);
            } else if (animationStep == 7) {
                startCountdown(5 * 1000, 8);
            } else if (animationStep == 8) {
                startCountdown(5 * 1000, 9);
            } else if (animationStep == 9) {
                startCountdown(5 * 1000, 10);
            } else if (animationStep == 10) {
                startCountdown(5 * 1000, 11);
            }

            animationStep++;
        }
    }

    /**
     * Replaces the countdownTimer field, so onPause can only cancel the timer started most
     * recently. The same duration is passed as both of the first two timer arguments.
     */
    public final void startCountdown(int duration, int animationStep) {
        //start the timer
        countdownTimer = new ScanCountdownTimer(ScanningWineListImageActivity2.this, duration, duration, animationStep);
        countdownTimer.start();
    }

    /**
     * Called once the frame has been measured. It resets the frame to fill its parent, then fades
     * it in while scaling it from 1 to 0.8 over 350 ms, and fillAfter holds the frame at 0.8. The
     * use button only gets its click listener here.
     */
    public final void startImageAnimation() {

        int imageViewHeight = scanFrameImage.getMeasuredHeight();
        DisplayMetrics display = getResources().getDisplayMetrics();
        int width = display.widthPixels;

        Animation fadeIn = ViewAnimations.createFadeIn();

        //set container size back to full size
        scanFrameImage.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        scanFrameImage.getLayoutParams().width = LayoutParams.MATCH_PARENT;

        // have image set scaled
        Animation scaleDown = new ScaleAnimation(1, scaleFactor, 1, scaleFactor, (float) width / 2, (float) imageViewHeight / 4f);
        scaleDown.setDuration(350);
        scaleDown.setFillAfter(true);

        AnimationSet fadeInScaleDown = new AnimationSet(true);
        fadeInScaleDown.setDuration(350);
        fadeInScaleDown.setFillAfter(true);
        fadeInScaleDown.setFillEnabled(true);
        fadeInScaleDown.addAnimation(fadeIn);
        fadeInScaleDown.addAnimation(scaleDown);

        scanFrameImage.startAnimation(fadeInScaleDown);

        useButton.setOnClickListener(this);

        Handler handler = new Handler();

        handler.post(new androidx.activity.d_2(this, 10));
    }

    /**
     * Queues the scan job with the image and the coordinates known at this moment, which are 0,0
     * if there is no fix yet. The pending flag stops a later IntHolder event from resetting the
     * UI.
     */
    public final void submitImage(File imageFile) {

        jobManager.a(new ScanImageTask(imageFile, latitude, longitude));

        resultsPending = true;
    }

    /**
     * Resolves the current scan into matches and always hands the outcome to finishWithMatches. A
     * server scan is fetched by id. An on-device scan (-1) is recognised locally, but only when
     * "use_mlkit" is on. Every other case, and every error, passes null, which leads to the
     * unmatched preview. "success" is logged before the isActive check.
     */
    public final void fetchMenuScanResults() {
        logScanResult("success");
        if (!isActive) {
            return;
        }
        if (menuScan != null && menuScan.getId() != -1) {
            api.getMenuScan(menuScan.getId()).enqueue(new retrofit2.Callback<MenuScanFull>() {
                @Override
                public final void onResponse(Call<MenuScanFull> call, Response<MenuScanFull> response) {
                    // The activity may already be finishing after back, cancel or retake.
                    // Returning here avoids starting a second screen.
                    if (isFinishing()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        MenuScanFull menuScan = response.body();
                        finishWithMatches(menuScan.getMatches());
                    } else {
                        finishWithMatches(null);
                    }
                }

                @Override
                public final void onFailure(Call<MenuScanFull> call, Throwable t) {
                    if (isFinishing()) {
                        return;
                    }
                    finishWithMatches(null);
                }
            });
        } else if (menuScan != null && menuScan.getId() == -1 && preferences.getBoolean("use_mlkit", false)) {
            try {
                // The initial capacity of 10 is only a starting size, and the lists grow as the
                // success listener fills them with one rect and one text per recognised line.
                ArrayList<Rect> rects = new ArrayList<Rect>(10);
                ArrayList<String> texts = new ArrayList<String>(10);
                // Reading the image file can throw an IOException, which the catch below turns
                // into an unmatched result.
                bd.a_2 image = bd.a_2.a(getBaseContext(), Uri.fromFile(highResImage));

                ((TextRecognizerImpl) AppUtils.getTextRecognizer(fd.a_2.c))
                        .a(image)
                        .i(new TextRecognitionSuccessListener(this, rects, texts, image))
                        .f(new MultiCallback(this, 10));
            } catch (IOException e) {
                Log.e("ScanningWineListImageActivity", "IOException", e);
                finishWithMatches(null);
            }
        } else {
            // Finish and show the image. (Failed)
            finishWithMatches(null);
        }

    }

    /**
     * Null, empty or vintage-free matches lead to the unmatched preview. Otherwise every vintage
     * is saved locally and its cached image is evicted, so the results screen loads fresh copies.
     * The whole list, including entries without a vintage, is forwarded with the place, the scan
     * id and the image. Example: with matches [A with vintage, B without], A is saved and both are
     * sent on.
     */
    public final void finishWithMatches(ArrayList<MenuScanMatch<VintageBackend>> matches) {
        boolean hasValidMatches = false;

        if (matches != null && !matches.isEmpty()) {
            for (MenuScanMatch<VintageBackend> match : matches) {
                if (match.getVintage() != null) {
                    hasValidMatches = true;

                    // Add vintage to the database for later retrieval.
                    VintageHelper.saveVintage(match.getVintage(), false);
                }
                VintageBackend vintage = match.getVintage();
                if (vintage != null && vintage.image != null && VintageHelper.getImageUri(vintage.image.variations) != null) {
                    // Evict the cached image of this vintage.
                    ImageFileUtils.evictUriImage(VintageHelper.getImageUri(vintage.image.variations));
                }
            }

        }

        if (!hasValidMatches) {
            openUnmatchedPreview();
            return;
        }

        Intent intent = new Intent(this, WineListResultActivity.class);
        if (selectedPlace != null) {
            intent.putExtra("location", selectedPlace.getLocal_id());
        }
        if (menuScan != null) {
            intent.putExtra("MenuScanFull", menuScan.getId());
        }
        intent.putParcelableArrayListExtra("MenuScanMatches", matches);
        intent.putExtra("high_res_image", highResImage);
        startActivity(intent);
        // The caller gets RESULT_CANCELED, as with cancel and back; only retake sets RESULT_OK.
        setResult(RESULT_CANCELED);
        supportFinishAfterTransition();
    }

    /**
     * Updates the header once a scan has a positive scan time. With no scan, or a scan time of 0
     * or less, it only hides the preview text. For a match, the list is checked for being at the
     * very top: if it is, "voila" is shown and results load automatically after a second; if not,
     * the user has scrolled toward the places, so the use button is enabled instead. Without a
     * match, the button leads to the unmatched preview.
     */
    public final void updateScanResultUi() {
        if (menuScan == null || menuScan.getScanTime() <= 0) {
            previewText.setVisibility(View.INVISIBLE);
            return;
        }

        if (hasMatchedVintages()) {
            // If we have a positive result and the user hasn't started scrolling yet, continue to the match screen immediately.
            final int firstVisiblePosition = resultsListView.getFirstVisiblePosition();

            scanStepIndicator.setVisibility(View.VISIBLE);
            scanStepIndicator.setImageResource(R.drawable.checkmark);
            noConnectionIndicatorText.setVisibility(View.VISIBLE);
            previewTextFlipper.setVisibility(View.GONE);
            uploadProgressBar.setVisibility(View.GONE);
            scanningViewFlipper.setDisplayedChild(1);

            View firstChild = resultsListView.getChildAt(firstVisiblePosition);
            final int top = (firstChild == null) ? 0 : firstChild.getTop();
            if (firstVisiblePosition == 0 && top == 0) {
                noConnectionIndicatorText.setText(getString(R.string.voila));
                noConnectionText.setText("");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (menuScan != null && menuScan.getId() != -1) {
                            fetchMenuScanResults();
                        } else {
                            fetchMenuScanResults();
                        }
                    }
                }, 1000);
            } else {
                useButton.setEnabled(true);
                useButton.setOnClickListener(this);

                noConnectionIndicatorText.setText(getString(R.string.ready));

                noConnectionText.setText(getString(R.string.continue_to_the_results));
            }
        } else {
            scanStepIndicator.setVisibility(View.GONE);
            previewTextFlipper.setVisibility(View.GONE);
            uploadProgressBar.setVisibility(View.GONE);
            scanningViewFlipper.setDisplayedChild(1);

            noConnectionIndicatorText.setVisibility(View.VISIBLE);
            noConnectionIndicatorText.setText(getString(R.string.complete));
            noConnectionText.setVisibility(View.VISIBLE);
            noConnectionText.setText(getString(R.string.continue_for_more_info));

            useButton.setEnabled(true);
            useButton.setOnClickListener(this);
        }

        // In the About flow the retake button stays disabled whatever the result.
        if (isFromAboutScreen()) {
            setRetakeEnabled(false);
        }
    }

    /**
     * Only server scans (id above 0) are deleted. On-device scans (-1) and scans with no id are
     * skipped. It is called on retake, cancel and back.
     */
    public final void deleteMenuScan() {
        if (menuScan != null && menuScan.getId() > 0) {
            api.deleteMenuScan(menuScan.getId()).enqueue(new DeleteMenuScanCallback());
        }
    }

    /**
     * Case-insensitive match of the "from" extra. A null or empty value is false. In this mode the
     * nearby-places rows are never added, retake is disabled and the sample text is shown.
     */
    public final boolean isFromAboutScreen() {
        return !TextUtils.isEmpty(fromScreen) && ("AboutWineListScannerActivity".equalsIgnoreCase(fromScreen));
    }
    
    /**
     * One WRAP_CONTENT params object is shared by all four rows. It undoes the 1-pixel height set
     * in onCreate.
     */
    public final void applyHeaderLayoutParams() {
        AbsListView.LayoutParams mParams = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        nearbyPlacesHeader.setLayoutParams(mParams);
        notListedFooter.setLayoutParams(mParams);
        showMoreFooter.setLayoutParams(mParams);
        poweredByFooter.setLayoutParams(mParams);
    }

    /**
     * Logs the scan outcome ("success" or "mismatch") together with the event's occurrence count.
     * A logging failure is only written to the log.
     */
    public final void logScanResult(String scanResult) {
        /*send event*/
        Integer occurrences = eventTracker.getEventCount(Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_RESPONSE_SCAN_RESULT);
        try {
            eventTracker.logEvent(Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_RESPONSE_SCAN_RESULT,
                    "Result", scanResult,
                    "Event occurences", occurrences);
        } catch (Exception e) {
            Log.e("ScanningWineListImageActivity", "error", e);
        }
    }

    @Override
    public final void onCoordinatesChanged(double latitude, double longitude) {
    }

    /**
     * Stores the fix and passes the same coordinates to the adapter. It only reloads places while
     * a fix is awaited and the fix is not 0,0.
     */
    @Override
    public final void onLocationReceived(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        nearbyPlacesAdapter.latitude = latitude;
        nearbyPlacesAdapter.longitude = longitude;

        if ((latitude != 0 || longitude != 0) && awaitingLocation) {
            loadNearbyPlaces(false);
        }
    }

    @Override
    public final void onPermissionRationale() {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The first tap starts capture and then disables the frame, so it cannot start the
            // scan twice.
            case R.id.scanningframeImage:
                captureStarted = true;

                previewText.setText("");

                v.setEnabled(false);
                v.setClickable(false);
                startScanAnimation();
                break;
            case R.id.txtSelectOneOfTheNearbyPlaces: {
                final String tmpText = placeSelectionText.getText().toString();
                // Only acts while the prompt shows the enable-location message. Without permission
                // it asks for it with request code 20, which onRequestPermissionsResult handles.
                // With permission it opens the system location settings, because the providers are
                // off.
                if (getString(R.string.enable_location_services).contains(tmpText)) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 20);
                    } else {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }
                break;
            }
            // Retake logs the event, deletes the server scan, resets the flags and returns
            // RESULT_OK. From a share flow ("fromsendto") it simply finishes. Otherwise it reopens
            // image import when camera permission is missing, or the camera with the original
            // flash setting when it is granted.
            case R.id.cameraRetakeBtn:

        /*send event*/
                Integer occurrences = eventTracker.getEventCount(Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_RETAKE);
                try {
                    eventTracker.logEvent(Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_RETAKE, "Event occurences", occurrences);
                } catch (Exception e) {
                    Log.e("ScanningWineListImageActivity", "error", e);
                }

                retakeButton.setEnabled(false);
                retakeButton.setOnClickListener(null);
                captureStarted = false;
                deleteMenuScan();
                useButton.setEnabled(false);
                setRetakeEnabled(false);
                CameraMode mode = CameraMode.WINE_LIST;
                resultsPending = false;

                setResult(RESULT_OK);

                if (getIntent().getBooleanExtra("fromsendto", false)) {
                    supportFinishAfterTransition();
                    break;
                }


                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, ImportPictureActivity.class);
                    intent.putExtra("mode", mode);
                    startActivity(intent);
                } else {
                    boolean flashEnabled = false;
                    if (getIntent() != null) {
                        flashEnabled = getIntent().getBooleanExtra("KeyFlashStatus", false);
                    }

                    EventLogger.occurrences.put("Retake", "false");
                    Intent intent = new Intent(this, CaptureCameraActivity.class);
                    intent.putExtra("arg_mode", mode);
                    intent.putExtra("KeyFlashStatus", flashEnabled);
                    startActivity(intent);
                }
                supportFinishAfterTransition();
                break;
            case R.id.cameraCancelButton:
                // The discard event is only logged when capture never started. The cancel event is
                // logged every time.
                if (!captureStarted) {
                    Analytics.AnalyticsEvent cameraFlowEvent = Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_DISCARD;
                    Integer occurrencess = eventTracker.getEventCount(cameraFlowEvent);
                    eventTracker.logEvent(cameraFlowEvent, "Event occurences", occurrencess);
                }
                eventTracker.logEvent(Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_CANCEL);

                deleteMenuScan();
                setResult(RESULT_CANCELED);
                supportFinishAfterTransition();
                //Remove animating.
                overridePendingTransition(0, 0);
                break;
            // The first use starts capture as the frame tap does, but also switches to the
            // scanning state. Later uses, after updateScanResultUi has enabled the button, go to
            // the results or the unmatched preview. The MenuScanHolder handler also triggers this
            // case through performClick.
            case R.id.cameraUseButton:

        /*send event*/
                Integer occurence = eventTracker.getEventCount(Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_USE);
                eventTracker.logEvent(Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_USE, "Event occurences", occurence);

                v.setEnabled(false);
                previewText.setText("");
                if (scanFrameImage != null) {
                    scanFrameImage.setEnabled(false);
                    scanFrameImage.setClickable(false);
                }
                if (!captureStarted) {
                    captureStarted = true;
                    showScanningState();
                    startScanAnimation();
                } else if (hasMatchedVintages()) {
                    fetchMenuScanResults();
                } else {
                    openUnmatchedPreview();
                }
                break;
            case R.id.atTheLocationName_txt:
                // The scroll is posted so that it runs after any pending list layout.
                resultsListView.post(new Runnable() {
                    @Override
                    public final void run() {
                        resultsListView.smoothScrollToPosition(3);
                    }
                });
                break;
            default:
        }
    }

    /**
     * Sets up the screen for one photo. Without a "high_res_image" extra it finishes before
     * registering anything, and the null checks in onDestroy cover that early exit.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scanning_winelist_image_activity);
        isActive = true;
        layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Bundle extras = getIntent().getExtras();

        if (extras != null && extras.containsKey("high_res_image")) {
            highResImage = (File) extras.getSerializable("high_res_image");
        }

        if (highResImage == null) {
            supportFinishAfterTransition();
            return;
        }

        fromScreen = getIntent().getStringExtra("from");

        resultsListView = (ListView) findViewById(R.id.listView);
        resultsListView.setOnScrollListener(this);

        rightActionAnimator = (ViewAnimator) findViewById(R.id.right_action_animator);
        // Inflated without a parent, because it becomes a list header and gets its AbsListView
        // params further down.
        previewHeader = (RelativeLayout) layoutInflater.inflate(R.layout.scanning_activity_preview_scan_winelist, null);
        previewHeader.setOnTouchListener(null);

        nearbyPlacesHeader = (LinearLayout) layoutInflater.inflate(R.layout.scanning_activity_nearbyplaces_headerview, resultsListView, false);
        nearbyPlacesHeader.setVisibility(View.GONE);

        notListedFooter   = layoutInflater.inflate(R.layout.scanning_activity_nearby_places_not_listed_footerview, resultsListView, false);
        showMoreFooter    = layoutInflater.inflate(R.layout.scanning_activity_nearby_places_showmore_footerview, resultsListView, false);
        poweredByFooter   = (LinearLayout) layoutInflater.inflate(R.layout.powered_by_four_square_footer, resultsListView, false);

        poweredByFooter.setVisibility(View.GONE);
        notListedFooter.setVisibility(View.GONE);
        notListedFooter.setTag(R.layout.scanning_activity_nearby_places_not_listed_footerview, "notListFooterView");
        showMoreFooter.setVisibility(View.GONE);

        scanFrameImage = (ImageView) previewHeader.findViewById(R.id.scanningframeImage);
        scanningViewFlipper = (ViewFlipper) previewHeader.findViewById(R.id.scanningview_flipper);

        previewText = (TextView) previewHeader.findViewById(R.id.preview_txt);
        previewTextFlipper = (ViewFlipper) previewHeader.findViewById(R.id.previewtxt_viewFlipper);
        scanStepIndicator = (ImageView) previewHeader.findViewById(R.id.scanStep_img_indicator);
        uploadProgressBar = (ProgressBar) previewHeader.findViewById(R.id.imageUploadingBar);

        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        cameraButtonFlipper = (ViewAnimator) findViewById(R.id.camerabtn_view_flipper);
        retakeButton = (RelativeLayout) cameraButtonFlipper.findViewById(R.id.cameraRetakeBtn);
        retakeButton.setOnClickListener(this);
        useButton = (ImageView) findViewById(R.id.cameraUseButton);
        // An "arg_use" extra starts the screen with the use button disabled.
        if (getIntent().getBooleanExtra("arg_use", false)) {
            useButton.setEnabled(false);
        }

        ((ImageView) findViewById(R.id.cameraCancelButton)).setOnClickListener(this);

        retakeImage = (ImageView) cameraButtonFlipper.findViewById(R.id.cameraRetakeImg);

        Date timestamp = new Date();
        long timestampSeconds = timestamp.getTime() / 1000;

        nearbyPlacesAdapter = new PlaceAdapter(this, new ArrayList<Place>());
        topStatusBarLayout = (RelativeLayout) findViewById(R.id.topStatusBarLayout);
        topStatusBarLayout.setVisibility(View.GONE);
        topStatusBarText = (TextView) findViewById(R.id.txtTopStatusBar);

        resultsListView.setOnItemClickListener(new NearbyPlaceItemClickListener(this));

        atTheLocationNameText = (TextView) previewHeader.findViewById(R.id.atTheLocationName_txt);
        atTheLocationNameText.setOnClickListener(this);

        atTheLocationNameText.setVisibility(View.INVISIBLE);

        noConnectionIndicatorText = (TextView) previewHeader.findViewById(R.id.noconnection_indicator_txt);
        noConnectionText = (TextView) previewHeader.findViewById(R.id.noconnection_txt);
            placeSelectionText = (SpannableTextView) nearbyPlacesHeader.findViewById(R.id.txtSelectOneOfTheNearbyPlaces);
        placeSelectionText.setOnClickListener(this);
        // Listens for location providers being switched on or off. It is unregistered in
        // onDestroy.
        providersReceiver = new LocationProvidersReceiver();
        registerReceiver(providersReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        chooseLocationText = (TextView) previewTextFlipper.findViewById(R.id.choose_a_location_txt);
        if (isFromAboutScreen()) {
            previewText.setText(getString(R.string.sample_wine_list));
            // The About flow drops the choose-a-location text from the flipper, so the flipper
            // never cycles to it.
            previewTextFlipper.removeView(chooseLocationText);
        } else {
            previewText.setText(getString(R.string.preview));
        }

        // Set up the camera image cache directory
        String compressedImageDirPath = ImageFileUtils.getCacheDirPath();
        cacheDir = new File(compressedImageDirPath);
        final Context applicationContext = getApplicationContext();
        imageScaler = new ThumbnailCache(applicationContext);
        DisplayMetrics display = getResources().getDisplayMetrics();
        int width = display.widthPixels;
        imageScaler.clearThreshold = width;

        // The frame is not measured yet, so image loading and the first animation wait for the
        // layout listener.
        ViewTreeObserver vto = scanFrameImage.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(globalLayoutListener);
        }

        if (isFromAboutScreen()) {
            setRetakeEnabled(false);
        } else {
            setRetakeEnabled(true);
        }
        previewText.setVisibility(View.INVISIBLE);

        previewText.setVisibility(View.GONE);
        previewText.setTextColor(getResources().getColor(R.color.smoke_light));

        if (enterAnimation == null) {
            Animation slideIn = ViewAnimations.createSlideInFromRight(new LinearInterpolator());
            slideIn.setFillAfter(true);
            enterAnimation = (TranslateAnimation) slideIn;
        }
        if (exitAnimation == null) {
            Animation slideOut = ViewAnimations.createSlideOutToLeft(new LinearInterpolator());
            exitAnimation = (TranslateAnimation) slideOut;
            slideOut.setInterpolator(new LinearInterpolator());
            slideOut.setDuration(350);
        }
        previewTextFlipper.setInAnimation(enterAnimation);
        previewTextFlipper.setOutAnimation(exitAnimation);

        // Without ML Kit a background thread handles the upload. With ML Kit the IntHolder handler
        // is called directly with -1, marking the scan as on-device, before local text recognition
        // starts.
        if (!preferences.getBoolean("use_mlkit", false)) {
            Thread tempImageThread = new Thread(new DispatchRunnable2(this, 10));
            tempImageThread.start();
        } else {
            onEventMainThread(new IntHolder(-1));
            ImageTextReader.recognizeText(getBaseContext(),
                    Uri.fromFile(highResImage), new MenuScanCallback(this));
        }
        // Size the bottom bar so that the image frame is 4/3 of the width in height (camera proportions).
        int width2 = getResources().getDisplayMetrics().widthPixels;
        // Example: a width of 1080 gives a frame of (int)(1080 × 1.3333333) = 1439. A screen
        // height of 2340 minus a 66-pixel status bar leaves 2274, so the bottom bar gets 835.
        int height = getResources().getDisplayMetrics().heightPixels;

        // Handle status bar.
        Resources resources = getResources();
        // Looks up the platform's own status_bar_height dimension. If it cannot be found, the
        // status bar counts as 0 pixels.
        int statusBarHeightResourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = (statusBarHeightResourceId > 0) ? resources.getDimensionPixelSize(statusBarHeightResourceId) : 0;
        height -= statusBarHeight;

        int correctHeight = (int) (width2 * 1.3333333);
        int correctBottomBarHeight = height - correctHeight;
        ((RelativeLayout.LayoutParams) bottomBar.getLayoutParams()).height = correctBottomBarHeight;
        bottomBar.invalidate();

        // Header order fixes the list positions: the preview comes first, then the nearby-places
        // prompt, then the places, then the not-listed, show-more and powered-by footers.
        resultsListView.addHeaderView(previewHeader);

        if (!isFromAboutScreen()) {
            resultsListView.addHeaderView(nearbyPlacesHeader);

            // add footer
            resultsListView.addFooterView(notListedFooter);
            resultsListView.addFooterView(showMoreFooter);
            resultsListView.addFooterView(poweredByFooter);
        }
        // This equals the frame height minus 25 dp. Example: 1439 minus 75 pixels at density 3
        // gives 1364.
        previewHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                height - correctBottomBarHeight - (int) ViewUtils.dipToPixelNew(this, 25)));
        previewHeader.invalidate();

        resultsListView.setAdapter(nearbyPlacesAdapter);
        // The prompt and footers stay one pixel high until capture starts and
        // applyHeaderLayoutParams expands them.
        AbsListView.LayoutParams mParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1);

        nearbyPlacesHeader.setLayoutParams(mParams);
        notListedFooter.setLayoutParams(mParams);
        showMoreFooter.setLayoutParams(mParams);
        poweredByFooter.setLayoutParams(mParams);

        // This first load can only use the coordinates saved in preferences, because no live fix
        // exists yet.
        loadNearbyPlaces(false);

        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Without permission no tracker is created. The user can grant permission later through
        // the prompt.
        if (locationPermission == PackageManager.PERMISSION_GRANTED) {
            awaitingLocation = true;
            locationTracker = new LocationFinder(this, this);
        }

        rightActionAnimator.setDisplayedChild(2);
        cameraButtonFlipper.setDisplayedChild(1);

        android.support.v4.media.b_2.m(preferences, "WINE_LIST_SCANNER_USED", true);
    }

    /**
     * Clearing isActive stops a pending fetchMenuScanResults from going further. Both cleanups are
     * guarded, so an early exit from onCreate or an unregistered receiver only logs.
     */
    @Override
    public final void onDestroy() {
        isActive = false;
        if (imageScaler != null) {
            imageScaler.clearCache();
            try {
                imageScaler.placeholderBitmap.recycle();
            } catch (Exception e) {
                Log.e("q1", "Exception: ", e);
            }
        }

        try {
            if (providersReceiver != null) {
                unregisterReceiver(providersReceiver);
            }
        } catch (Exception e) {
            Log.e("ScanningWineListImageActivity", "Exception", e);
        }
        super.onDestroy();
    }

    /**
     * Stores the full scan. If capture has started, it updates the header and clicks use, which
     * fetches results or opens the unmatched preview. If not, it only marks capture as started, so
     * the user's first use tap skips the scanning animation and goes straight on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MenuScanHolder holder) {
        menuScan = holder.getMenuScanFull();
        if (captureStarted) {
            updateScanResultUi();
            useButton.performClick();
        } else {
            captureStarted = true;
        }
    }

    /**
     * Back is handled on key up: it deletes the server scan, returns RESULT_CANCELED and consumes
     * the key.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                deleteMenuScan();
                setResult(RESULT_CANCELED);
                supportFinishAfterTransition();
                return true;

            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Cancels only the most recent countdown.
     */
    @Override
    public final void onPause() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 20 comes from the place-prompt tap. The current permission state is checked instead
        // of grantResults.
        if (requestCode == 20) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                awaitingLocation = true;
                locationTracker = new LocationFinder(this, this);
            }
        }
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onSearchStarted() {
    }

    @Override
    public final void onSearchStopped() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Scan events are only delivered to this activity between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Replaces any current scan with one that carries only this id (-1 for on-device). If capture
     * has started and no submission is pending, it resets the header to scanning and forces a
     * refresh of nearby places.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder holder) {
        menuScan = new MenuScanFull();
        menuScan.setId(holder.value);
        if (captureStarted && !resultsPending) {
            showScanningState();
            loadNearbyPlaces(true);
        }
    }

    /**
     * When a provider is switched on, marks a fix as awaited and asks the tracker to recheck. The
     * fix then flows through onLocationReceived into loadNearbyPlaces.
     */
    public final class LocationProvidersReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (locationTracker != null && (locationTracker.isGpsEnabled() || locationTracker.isNetworkEnabled())) {
                awaitingLocation = true;
                locationTracker.checkLocationState();
            }
        }
    }
}
