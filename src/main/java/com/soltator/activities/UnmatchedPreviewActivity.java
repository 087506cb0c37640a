/*
 * Shows a label photo whose scan did not give a usable wine match. onCreate loads the user vintage
 * by the id in the intent, picks a layout and status texts from its label scan's match status, and
 * wires the search, manual matching, help, cancel and retake views to click listeners. It holds
 * the enter transition until the photo has been queued for loading. A successful search result
 * (request code 5) is passed with the vintage and its label scan to ScanResultLauncher. Back and
 * retake both go through retakePhoto, which discards the scan and then closes or reopens the
 * camera or import screen.
 */
package com.soltator.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.soltator.EventLogger;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.Serializable;
import java.util.Objects;

import app.analytics.event.Analytics;
import app.camera.CameraMode;
import app.clicks.ClickActionListener;
import crash.CrashReporter;
import app.database.AppDatabaseHelper;
import services.AppComponent;
import org.greenrobot.greendao.DaoException;
import app.misc.VintageHelper;
import services.ServiceLocator;
import app.jobs2.DeleteLabelScanRequest;
import app.ui.UnmatchedFaqClickListener;
import app.navigation.ActivityLauncher;
import navigation.ScanResultLauncher;
import app.action.DispatchRunnable;

import soltator.web.app.R;

public class UnmatchedPreviewActivity extends BaseActivity {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Loaded from the database in onCreate. It stays null if the intent had no extras, which
     * retakePhoto checks before deleting.
     */
    public UserVintage userVintage;

    /**
     * Also written by ImageLoadCallback, which puts a bitmap decoded from the Uri here when
     * loading fails.
     */
    public ImageView previewImage;

    public ImageButton captureButton;

    public View helpView;

    public View searchView;

    public View manualMatchingView;

    public TextView manualMatchingText;

    public Button cancelButton;

    public Button retakeButton;

    public View retakeLongView;

    public TextView suggestionText;

    public TextView statusText;

    /**
     * Made visible once a search result arrives, before ScanResultLauncher is called.
     */
    public ConstraintLayout progressLayout;

    @Override public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, so a cancelled search leaves the screen as it was.
        // Request code 5 is the only code acted on, and a null data intent is ignored too.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // wine search result
                case 5:
                    if (data != null) {
                        progressLayout.setVisibility(View.VISIBLE);

                        //Analytics
                        final Serializable[] params = {"API - Match status",
                                (Serializable) EventLogger.occurrences.get("API - Match status")};
                        // The value stored under "API - Match status" in EventLogger.occurrences
                        // is sent with the search-success event. It is cast to Serializable, so
                        // whatever is stored there must be Serializable or null.
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.CAMERA_FLOW_SEARCH_SUCCESS, params);

                        // The wine id defaults to -1 and light_wine to false when the result
                        // intent lacks them. The vintage year is null when it is absent.
                        ScanResultLauncher.launch(this, data.getBooleanExtra("light_wine", false),
                                userVintage, userVintage.getLabelScan(),
                                data.getStringExtra("vintage_year"), data.getLongExtra("wine_id", -1), null);
                    }
                    break;
            }
        }

    }

    @SuppressWarnings("deprecation")
    @Override public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same fade is used for entering and returning. The status bar and navigation bar
        // backgrounds are excluded so they are not faded along with the content.
        final Transition fadeTransition = new Fade();
        fadeTransition.excludeTarget(android.R.id.statusBarBackground, true);
        fadeTransition.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setEnterTransition(fadeTransition);
        getWindow().setReturnTransition(fadeTransition);

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing id extra is loaded as -1. If no vintage comes back, the failure is
            // reported and the screen closes without a transition.
            userVintage = AppDatabaseHelper.getUserVintageDao().load(bundle.getLong("LOCAL_USER_VINTAGE_ID", -1));

            if (userVintage == null) {
                CrashReporter.getInstance().logException(new Throwable("UnmatchedPreviewActivity unable to resolve user vintage"));
                finish();
                return;
            }

            // A label scan without a match status is treated as None, which takes the default
            // layout and leaves the layout's texts unchanged. This step assumes the loaded vintage
            // has a label scan.
            MatchStatus status = MatchStatus.None;
            if (userVintage.getLabelScan().getMatch_status() != null) {
                status = userVintage.getLabelScan().getMatch_status();
            }

            Objects.toString(status);

            if (userVintage != null) {

                // setContentView must run before the findViewById calls below. Only NotFound uses
                // the layout without the camera button; every other status gets the standard
                // layout.
                switch (status) {
                    case NotFound:
                        setContentView(R.layout.unmatched_preview_layout_no_camera);
                        break;
                    case NotWine:
                    case Unusable:
                    case UnusableBlurry:
                    case UnusableDark:
                    default:
                        setContentView(R.layout.unmatched_preview_layout);
                }

                previewImage = (ImageView) findViewById(R.id.user_image);
                captureButton = (ImageButton) findViewById(R.id.capture);
                searchView = findViewById(R.id.search);
                manualMatchingView = findViewById(R.id.manual_matching);
                manualMatchingText = (TextView) findViewById(R.id.manual_matching_text);
                cancelButton = (Button) findViewById(R.id.cancel);
                retakeButton = (Button) findViewById(R.id.retake);
                retakeLongView = findViewById(R.id.retake_long);
                statusText = (TextView) findViewById(R.id.status);
                suggestionText = (TextView) findViewById(R.id.suggestion);
                helpView = findViewById(R.id.help);
                progressLayout = (ConstraintLayout) findViewById(R.id.progressLayout);

                searchView.setOnClickListener(new com.facebook.f_2(this, 17));
                cancelButton.setOnClickListener(new com.facebook.internal.k_2(this, 13));
                helpView.setOnClickListener(new UnmatchedFaqClickListener(this));
                manualMatchingView.setOnClickListener(new com.stripe.android.paymentsheet.o_2(this, 15));
                captureButton.setOnClickListener(new ClickActionListener(this, 10));
                retakeButton.setOnClickListener(new com.stripe.android.stripe3ds2.views.c_2(this, 9));
                retakeLongView.setOnClickListener(new com.stripe.android.stripe3ds2.views.b_2(this, 8));
                //Transition for previewImage
                ViewCompat.setTransitionName(previewImage, "EXTRA_IMAGE");
                // The image gets a transition name and the enter transition is held. Every path
                // below must later call supportStartPostponedEnterTransition, or the animation
                // never starts.
                supportPostponeEnterTransition();

                Uri wineImagePath = VintageHelper.getWineImageUri(userVintage.getLabelScan().getWineImage());

                // When no image Uri is found there is nothing to wait for, so the held transition
                // is started at once.
                if (wineImagePath != null) {
                    // Posting queues the load on the view's message queue, so it runs after
                    // onCreate has returned.
                    previewImage.post(new DispatchRunnable(this, wineImagePath, 9));
                } else {
                    supportStartPostponedEnterTransition();
                }

                // NotFound replaces capture with retake. UnusableBlurry and UnusableDark hide manual
                // matching, so only retaking is offered.
                switch (status) {
                    case NotFound:
                        statusText.setText(R.string.we_couldnt_match_auto);
                        suggestionText.setText(R.string.we_can_match_it);
                        captureButton.setVisibility(View.GONE);
                        retakeButton.setVisibility(View.VISIBLE);
                        break;
                    // NotWine and Unusable keep manual matching visible. None, and any status not
                    // listed, falls out of the switch with the layout's own texts.
                    case NotWine:
                        statusText.setText(R.string.we_are_not_sure);
                        break;
                    case UnusableBlurry:
                        statusText.setText(R.string.photo_too_blurry);
                        suggestionText.setText(R.string.photo_too_blurry_suggestion);
                        manualMatchingView.setVisibility(View.GONE);
                        break;
                    case UnusableDark:
                        statusText.setText(R.string.photo_too_dark);
                        suggestionText.setText(R.string.photo_too_dark_suggestion);
                        manualMatchingView.setVisibility(View.GONE);
                        break;
                    case Unusable:
                        statusText.setText(R.string.we_are_not_sure);
                        suggestionText.setText(R.string.try_retaking);
                        break;

                }

                // Runs for every status, including NotFound, where the capture button was just
                // hidden. The button gets the retry icon and tint, and the manual-matching label
                // becomes the send-to-experts text.
                if (captureButton != null) {
                    captureButton.setImageResource(R.drawable.icon_retry);
                    captureButton
                            .setImageTintList(ContextCompat.getColorStateList(this, R.color.glass_bright_247));
                    manualMatchingText.setText(R.string.send_to_experts);
                }
            } else {
                // Missing user vintage
                supportFinishAfterTransition();
            }
        } else {
            // Missing argument
            supportFinishAfterTransition();
        }
    }

    /**
     * Back does not simply close the screen. It runs retakePhoto, so leaving by back also discards
     * the vintage.
     */
    @Override public final void onBackPressed() {
        retakePhoto();
    }

    public final void retakePhoto() {
        // The retake is recorded before anything else, so the flag is set even if deletion fails.
        EventLogger.occurrences.put("Retake", "true");

        if (userVintage != null) {
            try {
                // The vintage is refreshed from the database first so getLabelScan reflects the
                // stored row. greenDAO reports failures here with DaoException, which is only
                // logged, so the navigation below still runs.
                userVintage.refresh();
                if (userVintage.getLabelScan() != null) {
                    ((AppComponent) ServiceLocator.getEntryPoint(getApplicationContext(), AppComponent.class))
                            .getActionDispatcher().dispatch(new DeleteLabelScanRequest(userVintage.getLabelScan()));
                }
                userVintage.delete();
            } catch (DaoException ex) {
                Log.e("f", "deleteWine: " + ex.toString());
            }
        }
        // When the screen was opened with "fromsendto", it just closes and returns to its caller
        // instead of starting a new capture.
        if (getIntent().getBooleanExtra("fromsendto", false)) {
            finish();
        } else {
            // Without camera permission the user is sent to ImportPictureActivity in single mode.
            // With permission, ActivityLauncher starts the capture.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, ImportPictureActivity.class);
                intent.putExtra("mode", CameraMode.SINGLE);
                startActivity(intent);
            } else {
                ActivityLauncher.startCaptureIfPermitted(this);
            }
            // Closes this screen after the next one has been started in either branch.
            supportFinishAfterTransition();
        }
    }
}
