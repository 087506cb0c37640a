/*
 * Drives the screen shown after a label photo is taken. It loads the user vintage named in its
 * arguments, shows the captured image, and runs processScanResult when the use button is tapped or
 * auto-accept is set. That method reads the stored match and upload status and takes one of three
 * paths. Offline, it opens the non-vintage label screen and finishes. For unmatched or pending
 * statuses, it posts a result intent over EventBus. Otherwise it shrinks the image and starts a
 * chain of timed progress steps that share the step counter and scanActive flag. EventBus is
 * registered in onStart and unregistered in onStop, which also cancels the stored timer.
 */
package app.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.EventLogger;
import com.soltator.android.camera.R;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ScanningFragment;

import app.checkout.state.IdFlagPair;
import app.checkout.state.ScanIntentData;
import app.checkout.state.ShowLabelEvent;
import app.checkout.state.TimeHolder;
import app.checkout.state.UserVintageActionParams;
import app.checkout.state.UserVintageHolder;
import app.checkout.state.WineIdHolder;
import app.database.AppDatabaseHelper;
import services.ServiceLocator;
import app.jobs.SyncJob;
import app.jobs2.DeleteLabelScanRequest;
import app.analytics.event.Analytics;
import app.misc.EventTracker;
import entrypoints.SearchTrackerProvider;
import network.NetworkUtils;
import ui.animation.ViewAnimations;

import y4.m_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.DaoException;

/**
 * Scan preview screen with progress animations that step through the image upload and analysis.
 */
public class ScanProgressFragment extends Fragment {
    /**
     * Bundle keys that newInstance fills; onCreate reads ARG_WINE_ID and ARG_UPLOAD, onCreateView
     * and onViewCreated read ARG_AUTOACCEPT.
     */
    public static final String ARG_WINE_ID = "wine_id";
    public static final String ARG_AUTOACCEPT = "accepted";
    public static final String ARG_UPLOAD = "upload";
    public static final String ARG_KEYFLASH_STATUS = "KeyFlashStatus";

    public ImageView useButton;
    public ViewAnimator rightActionAnimator;
    public ViewAnimator cameraButtonFlipper;
    public ImageView stepIndicator;
    public RelativeLayout previewLayout;
    public ViewFlipper scanningFlipper;
    public ViewFlipper previewTextFlipper;
    public ImageView frameImage;
    public View cameraRetakeButton;
    public ProgressBar uploadProgress;
    /**
     * Target scale of the preview image in processScanResult; 0.55 leaves it at 55% of its width
     * and height.
     */
    public float zoomScale = 0.55f;
    /**
     * Built lazily by whichever of processScanResult or onViewCreated runs first; both check for
     * null, so one instance is reused.
     */
    public TranslateAnimation textInAnimation;
    public TranslateAnimation textOutAnimation;

    /**
     * Index of the current progress step.
     */
    public int step = 0;
    /**
     * Time the screen was started, used to report how long it was shown.
     */
    public long startTimeMillis;
    /**
     * The vintage being analyzed (fragment argument).
     */
    public UserVintage userVintage;

    /**
     * Queue for label scan requests.
     */
    public m_2 uploadQueue;

    /**
     * The countdown timer used for the step transitions
     */
    public CountDownTimer CountDownTimer;

    /**
     * Read from ARG_UPLOAD in onCreate and consulted only on the offline path of
     * processScanResult, where it decides whether the label screen is opened before finishing.
     */
    public boolean shouldUpload;

    /**
     * Factory method
     *
     * @param wine        The UserVintage to present the scanning status for
     * @param accept      true to start processing the scan as soon as the view is created
     * @param upload      true to open the label screen when there is no network connection
     * @param flashStatus the flash state stored with the arguments
     * @return configured fragment with arguments
     */
    public static ScanningFragment newInstance(UserVintage wine, boolean accept, boolean upload, boolean flashStatus) {
        // Only the vintage's local id goes into the arguments, so onCreate reloads the entity from
        // the database; wine must be non-null or getLocal_id throws.
        ScanningFragment fragment = new ScanningFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_WINE_ID, wine.getLocal_id());
        args.putBoolean(ARG_AUTOACCEPT, accept);
        args.putBoolean(ARG_UPLOAD, upload);
        args.putBoolean(ARG_KEYFLASH_STATUS, flashStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts the result intent for the scanned label.
     */
    private void openResult() {
        // After discardVintage has cleared the field, a late call or TimeHolder event posts
        // nothing.
        if (userVintage == null) {
            return;
        }

        Intent intent = new Intent();
        // Assumes the vintage still has a label scan; a null scan throws here.
        intent.putExtra("local_label_id", userVintage.getLabelScan().getLocal_id());
        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        // Passes the hosting activity's fromsendto flag through unchanged, defaulting to false
        // when it is absent.
        intent.putExtra("fromsendto", getActivity().getIntent().getBooleanExtra("fromsendto", false));
        final int width = frameImage.getMeasuredWidth();
        final List<Pair<View, String>> intentSharedData = new ArrayList<>();
        // The frame image is the only shared element, under the name EXTRA_IMAGE, so the result
        // screen can animate the same picture into place.
        intentSharedData.add(new Pair<>(frameImage, "EXTRA_IMAGE"));
        ActivityOptionsCompat a = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                intentSharedData.toArray(new Pair[intentSharedData.size()]));
        // No target class is set on the intent; starting it is left to whichever subscriber
        // handles ScanIntentData, which receives the transition bundle with it.
        EventBus.getDefault().post(new ScanIntentData(intent, a.toBundle(), userVintage.getLabelScan()));
    }

    /**
     * Runs from the use button and from onViewCreated when auto-accept is set, and picks the path
     * from the freshly reloaded statuses.
     */
    private void processScanResult() {
        if (userVintage == null) {
            return;
        }

        // Disabling the button and dropping its listener stops a second tap from running the flow
        // twice; scanActive lets the step methods and resumeScanState act.
        useButton.setEnabled(false);
        useButton.setOnClickListener(null);
        scanActive = true;

        if (frameImage != null) {
            frameImage.setEnabled(false);
            frameImage.setClickable(false);
        }

        // On DaoException the method logs and stops, leaving the use button disabled and
        // scanActive set, and posts no events.
        try {
            // Let's refresh the user vintage as it might have been updated
            userVintage.refresh();
        } catch (DaoException e) {
            Log.e("ScanningFragment", "DaoException: " + e);
            return;
        }

        // Both stay null when there is no label scan; null matches none of the statuses below, so
        // that case reaches the animation branch, where no step is started.
        MatchStatus match_status = null;
        UploadStatus upload_status = null;
        if (userVintage.getLabelScan() != null) {
            // refresh as status might have been updated
            userVintage.getLabelScan().refresh();
            match_status = userVintage.getLabelScan().getMatch_status();
            upload_status = userVintage.getLabelScan().getUpload_status();
        }

        Objects.toString(match_status);

        // check for a network connection before moving forward
        if (!NetworkUtils.isNetworkAvailable()) { // no network connection
            // Assumes a label scan exists; it is marked Offline and saved before the sync job
            // runs.
            userVintage.getLabelScan().setMatch_status(MatchStatus.Offline);
            userVintage.getLabelScan().update();
            // CheckOfflineLabelsWorker sends it once the network is back
            new SyncJob().execute();

            // Only when the fragment was created with upload set to true.
            if (shouldUpload) {

                List<Pair<View, String>> sharedElementData = new ArrayList<>();

                if (getActivity() != null) {
                    if(getActivity().findViewById(R.id.fab)!= null) {
                        View fab = getActivity().findViewById(R.id.fab);
                        sharedElementData.add(new Pair<>(fab, "FAB"));
                    }
                    if (frameImage != null) {
                        sharedElementData.add(new Pair<>(frameImage, "SHARED_ELEMENT"));
                    }

                    Intent didNotFindWineIntent = new Intent();
                    didNotFindWineIntent.setClassName(getActivity(), "com.soltator.winedetails.NonVintageLabelActivity");

                    ActivityOptionsCompat a = null;
                    // The scene transition is used only when both the fab and the frame image were
                    // found; with fewer elements it falls back to a plain startActivity.
                    if (sharedElementData.size() > 1) {
                        a = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                sharedElementData.toArray(new Pair[sharedElementData.size()]));
                    }
                    didNotFindWineIntent.putExtra("local_label_id", userVintage.getLabelScan().getLocal_id());
                    if (userVintage != null) {
                        didNotFindWineIntent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                    }

                    if (a != null) {
                        // Tells the label screen that a shared-element transition is running.
                        didNotFindWineIntent.putExtra("arg_has_shared_element", true);
                        ContextCompat.startActivity(getActivity(), didNotFindWineIntent, a.toBundle());

                    } else {
                        getActivity().startActivity(didNotFindWineIntent);
                    }
                }
            }
            // no network connection so finish this activity
            finishScreen();
        } else if (MatchStatus.NotFound.equals(match_status) ||
                MatchStatus.InProgress.equals(match_status) ||
                MatchStatus.NotWine.equals(match_status) ||
                MatchStatus.Unusable.equals(match_status) ||
                MatchStatus.Analyzing.equals(match_status) ||
                MatchStatus.None.equals(match_status) ||
                MatchStatus.Failed.equals(match_status) ||
                MatchStatus.UnusableBlurry.equals(match_status) ||
                MatchStatus.UnusableDark.equals(match_status) ||
                UploadStatus.Failed.equals(upload_status)
                ) {
            // Any of these match statuses, or a failed upload, skips the animation and goes
            // straight to the result screen.
            openResult();
        } else { // The label is uploading or has been matched.

            // start animation
            HashMap<String, String> map = EventLogger.occurrences;
            // Logs the continue tap together with its running count from the tracker.
            EventTracker analyticsHelper = ((SearchTrackerProvider) ServiceLocator.getEntryPoint(
                    CoreApplication.instance, SearchTrackerProvider.class)).getEventTracker();

            analyticsHelper.logEvent(
                    Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_CONTINUE,
                    "Event occurences", analyticsHelper.getEventCount(Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_CONTINUE));

            // Example: on a 1080 px wide display with a 1200 px tall frame, the pivot is (540,
            // 300), and the image shrinks toward that point to 55% over 350 ms.
            int width = getResources().getDisplayMetrics().widthPixels; // full width of display
            int height = frameImage.getMeasuredHeight(); // get height of imageview

            // scale down around the horizontal center and a quarter of the image height
            ScaleAnimation scale = new ScaleAnimation(1.0f, zoomScale, 1.0f, zoomScale, width / 2.0f, (int) (height / 4.0f));

            int duration = 350; // ms

            scale.setDuration(duration);

            // move down when the image has no measured height
            TranslateAnimation trans = new TranslateAnimation(0, 0, 0, ((height == 0 ? 80 : 0)));
            // The true argument shares one interpolator across both animations; fillAfter keeps
            // the shrunken frame in place after the animation ends instead of snapping back.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(scale);
            set.addAnimation(trans);
            set.setFillAfter(true);

            frameImage.startAnimation(set);

            int dim = frameImage.getMeasuredWidth();

            // Disable buttons when animation has started.
            useButton.setEnabled(false);
            // Retake is disabled too, so the vintage cannot be discarded while the progress steps
            // run.
            cameraRetakeButton.setEnabled(false);

            if (userVintage != null) {

                userVintage.refresh();

                // Resetting to step 0 makes the chosen chain start at its first stage.
                step = 0;
                stepIndicator.setVisibility(View.GONE);
                previewTextFlipper.setVisibility(View.VISIBLE);

                uploadProgress.setVisibility(View.VISIBLE);
                useButton.setVisibility(View.VISIBLE);

                if (textInAnimation == null) {
                    textInAnimation = (TranslateAnimation) ViewAnimations.createSlideInFromRight(new LinearInterpolator());
                    textInAnimation.setFillAfter(true);
                }

                if (userVintage.getLabelScan() != null) {
                    // Matched shows success at once; a completed upload runs the analyzing chain
                    // (stages 5 to 11); anything else runs the uploading chain (stages 1 to 4).
                    if (MatchStatus.Matched == userVintage.getLabelScan().getMatch_status()) {
                        showSuccess();

                    } else if (UploadStatus.Completed == userVintage.getLabelScan().getUpload_status()) {
                        startAnalyzingAnimation();
                    } else {
                        startMatchingAnimation();
                    }
                }
            }

            // Only this branch posts the vintage holder.
            EventBus.getDefault().post(new UserVintageHolder(userVintage));
        }
        // Posted on every path that got past the refresh, including the offline and result
        // branches.
        EventBus.getDefault().post(new WineIdHolder(userVintage.getLocal_id()));
    }

    public boolean scanActive;

    /**
     * Deletes the vintage row and hands a DeleteLabelScanRequest for its label scan to
     * uploadQueue. Any exception is caught, and the field is cleared in every case. Afterwards
     * processScanResult, openResult and resumeScanState return early, and finishScreen only closes
     * the activity.
     */
    public final void discardVintage() {
        if (userVintage != null) {
            try {
                userVintage.refresh();
                if (userVintage.getLabelScan() != null) {
                    uploadQueue.a(new DeleteLabelScanRequest(userVintage.getLabelScan()));
                }
                userVintage.delete();
            } catch (Exception e) {
            }

            userVintage = null;
        }
    }

    /**
     * Runs from onResume and from IdFlagPair events without the flag. It acts only after
     * processScanResult has set scanActive and the label scan has a match status: Matched shows
     * success, and any other status opens the result.
     */
    public final void resumeScanState() {
        if (userVintage != null && userVintage.getLabelScan().getMatch_status() != null) {
            if (scanActive) {
                if (userVintage.getLabelScan().getMatch_status() == MatchStatus.Matched) {
                    showSuccess();
                } else {
                    openResult();
                }
            }
        }
    }

    /**
     * Show the success animation, and finish the activity after a timeout.
     */
    public final void showSuccess() {

            // The slide animations are set before flipping, so showPrevious moves back one child
            // with a right-in, left-out transition.
            scanningFlipper.setInAnimation(AnimationUtils
                    .loadAnimation(getContext(), R.anim.right_in));
            scanningFlipper.setOutAnimation(AnimationUtils.loadAnimation(
                    getContext(), R.anim.left_out));

        if (scanningFlipper != null)
            scanningFlipper.showPrevious();
        // Reuses the no-connection label to show the success text and blanks its companion text;
        // the fragment's view must exist here.
        TextView noconnection_text = ((TextView) getView().findViewById(R.id.noconnection_indicator_txt));

        noconnection_text.setText(getString(R.string.voila));
        noconnection_text.setVisibility(View.VISIBLE);
        ((TextView) getView().findViewById(R.id.noconnection_txt)).setText("");
        stepIndicator.setVisibility(View.VISIBLE);
        stepIndicator.setImageResource(R.drawable.checkmark);

        // wait before finishing the activity.
        stepIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread one second after the checkmark appears.
                finishScreen();
            }
        }, 1000);

    }

    /**
     * Launches the next screen and finishes this activity
     */
    public final void finishScreen() {
        // The next screen is opened via event bus messages.
        try {
            // A vintage with both a database id and a vintage id goes out as
            // UserVintageActionParams; otherwise its label scan goes out in a ShowLabelEvent.
            if (userVintage != null) {
                userVintage.refresh();
                if (userVintage.getId()!= null && userVintage.getVintage_id() != null) {
                    userVintage.getVintage_id().longValue();
                    userVintage.getLabelScan().getId();
                    EventBus.getDefault().post(new UserVintageActionParams(
                            getActivity(),
                            userVintage, frameImage));
                } else
                    EventBus.getDefault().post(new ShowLabelEvent(
                            userVintage.getLabelScan(),
                            userVintage, frameImage));
            }
        } catch (Exception exception) {
            // Any failure, including one from refresh, is logged, and the activity is still
            // finished below.
            Log.e("ScanningFragment", "Exception: ", exception);
        }

        // A detached fragment has no activity to finish.
        if (getActivity() == null) {
            return;
        }

        // Finishing after the transition lets the shared frame image run its return animation.
        getActivity().supportFinishAfterTransition();
    }

    /**
     * Advances the progress steps shown after the image has been uploaded.
     */
    public final void startAnalyzingAnimation() {
        // Each call starts one timer for the current step, then advances step. The stage is step
        // plus 5, and the delay is 1 s, then 3 s, then 5 s. Example: at step 2 it starts a 5000 ms
        // timer with stage 7, and step becomes 3. From step 7 on, no timer starts but step still
        // grows.
        if (!scanActive) {
            return;
        }
        if (step == 0) {

            startCountdown(1000, 5);

        } else if (step == 1) {
            startCountdown(3000, 6);

        } else if (step == 2) {
            startCountdown(5000, 7);

        } else if (step == 3) {
            startCountdown(5000, 8);

        } else if (step == 4) {
            startCountdown(5000, 9);
        } else if (step == 5) {
            startCountdown(5000, 10);
        } else if (step == 6) {
            startCountdown(5000, 11);
        }
        step++;
    }

    /**
     * Advances the progress steps shown while the image is being uploaded.
     */
    public final void startMatchingAnimation() {
        // Same pattern for the upload phase: the stage is step plus 1 for steps 0 to 3, with
        // delays of 1 s, 3 s, then 5 s; later calls only increment step.
        if (!scanActive) {
            return;
        }
        if (step == 0) {

            startCountdown(1000, 1);

        } else if (step == 1) {
            startCountdown(3000, 2);

        } else if (step == 2) {
            startCountdown(5000, 3);

        } else if (step == 3) {
            startCountdown(5000, 4);
        }
        step++;
    }

    /**
     * Creates and starts a CountDownTimer using the passed arguments. The timer is stored so that it can be cancelled when
     * the fragment is stopped.
     *
     * @param millis the number of millis in the future from the call to start() until the countdown is done and
     *               onFinish() is called
     * @param stage  the progress stage handed to the timer
     */
    private void startCountdown(final int millis, final int stage) {
        // The same duration is passed twice to ScanStatusTimer. Only the most recent timer is held
        // in the field, and that one is what onStop cancels.
        long l = millis;
        CountDownTimer = new ScanStatusTimer(this, l, l, stage).start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long createdAt = new Date().getTime() / 1000;

        Bundle arguments = getArguments();
        // Arguments must be present, as newInstance sets them; a missing key reads as 0.
        long wine_id = arguments.getLong(ARG_WINE_ID);

        // The greenDAO load returns null when no row has this id, and most methods then return
        // early.
        userVintage = AppDatabaseHelper.getUserVintageDao2().load(wine_id);
        shouldUpload = arguments.getBoolean(ARG_UPLOAD);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Support 4:3 layout for small screens
        float screenClassification = (float) metrics.heightPixels
                / (float) metrics.widthPixels;
        final View v;
        // Example: 1920x1080 gives 1.78, above 1.333, so the tall layout is used; 1024x768 gives
        // exactly 1.333, which is not greater, so the 4:3 layout is used.
        if (screenClassification > (4.0f / 3.0f)) {
            v = inflater.inflate(R.layout.scanning_activity, container, false);
        } else {
            v = inflater.inflate(R.layout.scanning_activity43, container, false);
        }

        rightActionAnimator = (ViewAnimator) v.findViewById(R.id.right_action_animator);
        previewLayout = (RelativeLayout) v.findViewById(R.id.previewLayout);
        frameImage = (ImageView) previewLayout.findViewById(R.id.scanningframeImage);

        scanningFlipper = (ViewFlipper) previewLayout.findViewById(R.id.scanningview_flipper);
        previewTextFlipper = (ViewFlipper) previewLayout.findViewById(R.id.previewtxt_viewFlipper);
        stepIndicator = (ImageView) previewLayout.findViewById(R.id.scanStep_img_indicator);
        uploadProgress = (ProgressBar) previewLayout.findViewById(R.id.imageUploadingBar);
        RelativeLayout progressbarwrapper = (RelativeLayout) v.findViewById(R.id.bottom_bar);

        View.OnClickListener retakeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = EventLogger.occurrences;
                EventTracker analyticsHelper = ((SearchTrackerProvider) ServiceLocator.getEntryPoint(
                        CoreApplication.instance, SearchTrackerProvider.class)).getEventTracker();
                analyticsHelper.logEvent(
                        Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_RETAKE,
                        "Event occurences", analyticsHelper.getEventCount(Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_RETAKE));

                // Reports the last match status recorded in the shared occurrences map alongside
                // the retake.
                Analytics.getTracker().trackEvent(
                        Analytics.AnalyticsEvent.CAMERA_FLOW_ANALYZING_FEEDBACK_RETAKE,
                        "API - Match status", EventLogger.occurrences.get("API - Match status"));

                EventLogger.occurrences.put("Retake", "true");
                cameraRetakeButton.setEnabled(false);
                cameraRetakeButton.setOnClickListener(null);
                // Clearing scanActive before the discard stops the step methods and
                // resumeScanState from acting on this scan.
                scanActive = false;
                discardVintage();

                // The host is reset only if it implements ScanHost; the fragment arguments are
                // first merged into the activity intent, so the restarted capture sees them.
                if (getActivity() instanceof ScanHost) {
                    final ScanHost activity = (ScanHost) getActivity();

                    Intent i = getActivity().getIntent();
                    if (i != null && getArguments() != null) {
                        i.putExtras(getArguments());
                        getActivity().setIntent(i);
                    }
                    activity.resetCapture();
                }

            }
        };

        cameraButtonFlipper = (ViewAnimator) v.findViewById(R.id.camerabtn_view_flipper);
        cameraRetakeButton = cameraButtonFlipper.findViewById(R.id.cameraRetakeBtn);
        cameraRetakeButton.setOnClickListener(retakeListener);


        useButton = (ImageView) v.findViewById(R.id.cameraUseButton);
        // A tap runs processScanResult through the static helper.
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processCapture(ScanProgressFragment.this);
            }
        });

        ImageView cameraCancelButton = (ImageView) v.findViewById(R.id.cameraCancelButton);
        cameraCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> map = EventLogger.occurrences;
                EventTracker analyticsHelper = ((SearchTrackerProvider) ServiceLocator.getEntryPoint(
                        CoreApplication.instance, SearchTrackerProvider.class)).getEventTracker();

                analyticsHelper.logEvent(
                        Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_DISCARD,
                        "Event occurences", analyticsHelper.getEventCount(Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_DISCARD));


                // Discards the vintage before closing the screen, so the cancelled scan is
                // removed; getActivity must be non-null here.
                discardVintage();

                getActivity().supportFinishAfterTransition();
            }
        });

        // Without auto-accept, the whole view starts fully transparent.
        if (!getArguments().getBoolean(ARG_AUTOACCEPT, false)) {
            v.setAlpha(0.0f);
        }

        rightActionAnimator.setDisplayedChild(2);
        cameraButtonFlipper.setDisplayedChild(1);

        return v;
    }

    /**
     *
     * @param idFlagPair transports a wine id and a flag telling whether to finish the scan right away
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdFlagPair idFlagPair) {
        long wineIdToFind = idFlagPair.id;
        // A true flag posts the vintage and finishes at once; otherwise the screen continues from
        // the stored scan state.
        if (idFlagPair.flag) {
            EventBus.getDefault().post(new UserVintageHolder(userVintage));
            finishScreen();
        } else {
            // continue from the current scan state.
            resumeScanState();
        }


    }

    /**
     * Continue from the current scan state when the view is resumed.
     */
    @Override
    public final void onResume() {
        super.onResume();
        resumeScanState();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Start of the shown time that onStop reports.
        startTimeMillis = System.currentTimeMillis();

        EventBus.getDefault().register(this);
    }

    /**
     * Store time that preview screen was displayed in Analytics.
     */
    @Override
    public final void onStop() {
        // Unregistering first ensures no EventBus callback arrives after stop. Example: started at
        // 12000 ms and stopped at 15500 ms stores "3500" under the shown-time key.
        EventBus.getDefault().unregister(this);
        if (CountDownTimer != null) {
            CountDownTimer.cancel();
            CountDownTimer = null;
        }
        long timeSpent = System.currentTimeMillis() - startTimeMillis;
        EventLogger.occurrences.put("Progress screen shown time", String.valueOf(timeSpent));
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes the host implements ScanHost; any other activity throws
        // ClassCastException here.
        final ScanHost activity = (ScanHost) getActivity();
        final File imageFile = activity.getImageFile();
        if (imageFile != null) {
            // A local capture is loaded by ThumbnailLoader after the image view's pending layout;
            // otherwise the stored large image variant is fetched with Picasso, fit to the view's
            // measured size and shown without fade.
            frameImage.post(new ThumbnailLoader(this, imageFile, activity));
        } else {
            if (userVintage != null) {

                // Assumes the vintage has a label scan and a wine image.
                Uri uri = userVintage.getLabelScan().getWineImage().getVariation_large();

                if (uri != null) {
                    RequestCreator request = Picasso.get().load(uri);
                    request.noFade();
                    request.fit();
                    request.into(frameImage, new CompletionCallback(activity));
                }
            }
        }

        // Retake stays available until processScanResult starts the animation.
        cameraRetakeButton.setEnabled(true);

        frameImage.setOnClickListener(new FragmentClickListener(this));

        if (textInAnimation == null) {
            textInAnimation = (TranslateAnimation) ViewAnimations.createSlideInFromRight
                    (new LinearInterpolator());
            textInAnimation.setFillAfter(true);
        }
        if (textOutAnimation == null)

        {
            textOutAnimation = (TranslateAnimation) ViewAnimations.createSlideOutToLeft(new LinearInterpolator());
            textOutAnimation.setInterpolator(new LinearInterpolator());
            // The 350 ms slide-out matches the duration of the image zoom.
            textOutAnimation.setDuration(350);

        }
        previewTextFlipper.

                setInAnimation(textInAnimation);

        previewTextFlipper.

                setOutAnimation(textOutAnimation);

        if (getArguments().

                getBoolean(ARG_AUTOACCEPT, false))

        {
            // With auto-accept, processing starts once the views and text animations are ready.
            processScanResult();
        }
    }

    /**
     * Shows the scan result.
     * @param wineem event object
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimeHolder wineem)
    {
        // Opens the result for any TimeHolder event; the event's contents are not read.
        openResult();
    }

    /**
     * Contract for the host activity: onViewCreated casts to it unconditionally, while the retake
     * handler checks with instanceof first.
     */
    public interface ScanHost {
        /**
         * @return The captured image to show a small preview of
         */

        File getImageFile();

        void onScanComplete();

        void resetCapture();
    }

    public static void processCapture(ScanProgressFragment fieldType) {
        // Lets the use button's listener call the private processScanResult.
        fieldType.processScanResult();
    }
}
