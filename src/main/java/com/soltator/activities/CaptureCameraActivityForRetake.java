/*
 * Lets the user retake the photo for an existing label scan, then re-queues that scan for upload.
 * onCreate loads the scan named by the "local_label_id" extra and finishes at once if the scan or
 * its user vintage is missing. Otherwise it hosts a camera fragment. A CachedFile event carrying
 * the captured file lays a scanning fragment over the camera, and that fragment then drives the
 * flow through the overridden callbacks: pausing the preview, going back to the camera, or saving
 * and uploading. EventBus delivery is registered in onStart and unregistered in onStop, so these
 * events only arrive while the activity is started.
 */
package com.soltator.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.CoreApplication;
import com.soltator.camera.CameraFragmentForRetake;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.fragments.ScanningFragmentForRetake;

import java.io.File;
import java.util.Collections;

import app.analytics.event.Analytics.AnalyticsEvent;
import app.database.AppDatabaseHelper;
import app.checkout.state.CachedFile;
import events.CameraStartedEvent;
import app.checkout.state.IdHolder;
import events.LabelCapturedEvent;
import app.checkout.state.LabelScanListHolder;
import app.checkout.state.ShowLabelEvent;
import app.checkout.state.UserVintageHolder;
import app.checkout.state.UserVintageListHolder;
import jobs.CancelLabelScanJob;
import jobs.DeleteUserVintageJob;
import jobs.SaveImageToGalleryJob;
import jobs.SyncLabelScansJob;
import jobs.UploadLabelScanJob;
import app.navigation.ActivityLauncher;
import network.NetworkUtils;
import app.misc.ImageFileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

/**
 * The capture camera activity.
 */
@SuppressWarnings({"deprecation", "WeakerAccess", "unused"})
public class CaptureCameraActivityForRetake extends BaseActivity implements ScanningFragmentForRetake.PhotoFileProvider {

    private static final String TAG = "CaptureCameraActivityForRetake";

    // Set by the CachedFile handler and read back through getPhotoFile and saveAndUploadLabel;
    // stays null until a photo has been captured.
    public File photoFile;

    // The extra is read with a default of -1, and onCreate finishes whenever the DAO returns no
    // scan for the id.
    public Long localLabelId;

    public View scanningFragmentContainer;

    // Made visible and faded to full alpha by toggleCameraFragment while the camera is being
    // brought back.
    public View dummyView;

    // Wall-clock millis of the latest capture, used by toggleCameraFragment to keep the scanning
    // view up for at least two seconds.
    public long captureTime;

    // Taken from the loaded label scan; every path past onCreate's early returns has it non-null.
    public UserVintage userVintage;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the camera is in use.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        int activityLayout;
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Height over width picks the layout: 1920x1080 gives about 1.78, above 4/3, so
        // activity_camera is used; 1024x768 gives exactly 1.333, not greater, so the 4:3 layout is
        // used.
        float ratio = (float) displayMetrics.heightPixels / (float) displayMetrics.widthPixels;
        if (ratio > 4.0 / 3.0) {
            activityLayout = R.layout.activity_camera;
        } else {
            activityLayout = R.layout.activity_camera43;
        }
        setContentView(activityLayout);

        scanningFragmentContainer = findViewById(R.id.scanning_fragment_container);

        dummyView = findViewById(R.id.dummy);

        localLabelId = getIntent().getLongExtra("local_label_id", -1L);
        LabelScan labelScan = AppDatabaseHelper.getLabelScanDao().load(localLabelId);
        if (labelScan == null) {
            Log.w(TAG, "no label");
            // The early return skips fragment setup and analytics for a scan that cannot be
            // retaken.
            supportFinishAfterTransition();
            return;
        }

        userVintage = labelScan.getUserVintage();
        if (userVintage == null) {
            Log.w(TAG, "no user vintage");
            supportFinishAfterTransition();
            return;
        }

        // The camera fragment is added only on a fresh start, because after recreation the
        // fragment manager restores the existing one and a second add would stack two.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, new CameraFragmentForRetake());
            transaction.commit();
        }

        AnalyticsEvent event = AnalyticsEvent.CAMERA_FLOW_SCREEN_SHOW;
        // The running count of this event is sent as a property, and a tracking failure is only
        // logged so the screen still opens.
        Integer occurrences = eventTracker.getEventCount(event);
        try {
            eventTracker.trackEventWithProperty(event, "Event occurences", occurrences);
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CameraStartedEvent cameraStartedEvent) {
        // Posting to the preview view runs the hide task on a later pass of the main loop, not
        // inside the event dispatch.
        findViewById(R.id.camera_preview).post(new CaptureCameraRetakeHideTask(this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Code 1 matches the camera request in onResume; an explicit denial or an empty result
            // closes the screen.
            case 1:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        supportFinishAfterTransition();
                    }
                } else {
                    supportFinishAfterTransition();
                }
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The permission is checked on every resume, so the screen asks again whenever camera
        // access is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onStop() {
        // Unregistered before super.onStop to mirror the registration in onStart.
        EventBus.getDefault().unregister(this);

        // turn the flash off.
        CameraFragmentForRetake fragment = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            // Turns the flash off so it is not left on while the activity is stopped.
            fragment.flashController.setFlashMode("flash_off");
        }

        super.onStop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onBackPressed() {
        // Back while the scanning overlay is showing returns to the camera instead of leaving the
        // activity.
        if (scanningFragmentContainer.getVisibility() == View.VISIBLE) {
            toggleCameraFragment();
        } else {
            final CameraFragmentForRetake fragment = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                // Stops the camera preview before the activity goes away.
                fragment.cameraController.stopPreview(true);
            }
            super.onBackPressed();
        }
    }

    /**
     * Clicked on the label in the preview.
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowLabelEvent event) {
        ActivityLauncher.openLabelScan(this, event.labelScan, event.userVintage, event.view, null);
    }

    /**
     * Shows the scanning fragment for the captured photo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CachedFile cachedFile) {
        // The file is kept for getPhotoFile. The scanning fragment receives the vintage's local id
        // and the event's keep flag as "accepted".
        this.photoFile = cachedFile.file;
        scanningFragmentContainer.setVisibility(View.VISIBLE);
        Fragment scanningFragment = new ScanningFragmentForRetake();
        Bundle params = new Bundle();
        params.putLong("wine_id", userVintage.getLocal_id());
        params.putBoolean("accepted", cachedFile.keep);
        scanningFragment.setArguments(params);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        // Replace rather than add, so repeated captures leave one scanning fragment in the
        // container.
        t.replace(R.id.scanning_fragment_container, scanningFragment);
        t.commit();

        captureTime = System.currentTimeMillis();
    }

    /**
     * @param event to report
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelCapturedEvent event) {
        // The first-photo event is reported once per preference store, and only while online; an
        // offline capture leaves the flag unset so a later capture can report it.
        final boolean hasSent = preferences.getBoolean("GA_LabelCaptured", false);
        if (NetworkUtils.isOnline() && !hasSent) {
            eventTracker.trackLabel("First photo", "First photo");
            preferences.edit().putBoolean("GA_LabelCaptured", true).apply();
        }
    }

    /**
     * @param holder
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserVintageHolder holder) {
        // The gallery copy is queued only when the "save_photo" preference is on and storage
        // permission is held. Example: a capture at 1234567890123 ms is named from label_hint,
        // then "_1234567890.jpg".
        if (preferences.getBoolean("save_photo", false) && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String fileName = getApplicationContext().getString(R.string.label_hint) + "_" + System.currentTimeMillis() / 1000L + ".jpg";
            SaveImageToGalleryJob job = new SaveImageToGalleryJob(holder.userVintage, fileName);
            jobManager.addJobInBackground(job);
        }
    }

    /**
     * Actually upload the label.
     */
    @Override
    public final void saveAndUploadLabel() {
        // These jobs read the old server ids, so they must be queued before the ids are cleared
        // further down.
        jobManager.addJobInBackground(new DeleteUserVintageJob(userVintage.getId()));
        jobManager.addJobInBackground(new CancelLabelScanJob(userVintage.getLabelScan().getId(), userVintage.getLabelScan().getProcessing_id()));

        userVintage.getLabelScan().setMatch_status(MatchStatus.RetryFailedUpload);

        // The new image record points at the retaken photo by its file name within the cache
        // directory.
        WineImage wineImage = new WineImage();
        wineImage.setLocation(photoFile.getName());
        Uri uri = Uri.parse("file://" + ImageFileUtils.getCacheDirPath() + photoFile.getName());
        wineImage.setVariation_large(uri);
        AppDatabaseHelper.getWineImageDao2().insertOrReplace(wineImage);

        userVintage.getLabelScan().setUser_id(CoreApplication.getCurrentUserId());
        userVintage.getLabelScan().setWineImage(wineImage);
        userVintage.getLabelScan().update();

        // Clearing the server ids and saving makes both records look new to the upload, while
        // their local ids are kept.
        userVintage.setId(null);
        userVintage.update();
        userVintage.getLabelScan().setId(null);
        userVintage.getLabelScan().update();

        // Posts the updated vintage so list listeners can refresh it.
        EventBus.getDefault().post(new UserVintageListHolder(Collections.singletonList(userVintage)));

        // The upload is keyed by the local id, which survives the id reset above.
        jobManager.addJobInBackground(new UploadLabelScanJob(userVintage.getLabelScan().getLocal_id()));
        EventBus.getDefault().post(new IdHolder(userVintage.getLabelScan().getLocal_id()));

        // When online, a cancelable indeterminate dialog stays up until dismissed, and cancelling
        // it finishes the screen. When offline, the screen finishes at once and the queued job is
        // left to upload later.
        if (NetworkUtils.isOnline()) {
            ProgressDialog.show(this, null, getString(R.string.uploading_photo_string), true, true,
                    dialog -> supportFinishAfterTransition());
        } else {
            supportFinishAfterTransition();
        }
    }

    @Override
    public final void pauseCameraPreview() {
        // Nothing to pause once the activity is closing.
        if (isFinishing()) {
            return;
        }

        // Forces the scanning view fully opaque before the camera underneath is hidden.
        View scanningView = getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container).getView();
        if (scanningView != null) {
            scanningView.setAlpha(1f);
        }

        View cameraFragmentContainer = findViewById(R.id.fragment_container);
        if (cameraFragmentContainer != null) {
            // INVISIBLE keeps the camera container's layout space while hiding it.
            cameraFragmentContainer.setVisibility(View.INVISIBLE);
        }

        CameraFragmentForRetake fragment = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            // Calls the fragment's onPause directly to pause the camera without a lifecycle
            // change.
            fragment.onPause();
        }
    }

    @Override
    public final void toggleCameraFragment() {
        final CameraFragmentForRetake cameraFragment = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (cameraFragment != null) {
            dummyView.setVisibility(View.VISIBLE);
            dummyView.animate().alpha(1f);

            final View cameraPreview = findViewById(R.id.fragment_container);
            // wait until two seconds have passed since the capture.
            if (captureTime > System.currentTimeMillis() - 2000L) {
                long waitTime = captureTime - (System.currentTimeMillis() - 2000L);
                cameraPreview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanningFragmentContainer.setVisibility(View.INVISIBLE);
                        cameraPreview.setVisibility(View.VISIBLE);
                        cameraPreview.setAlpha(1f);
                        // Calls onResume directly to restart the camera the same way
                        // pauseCameraPreview paused it.
                        cameraFragment.onResume();
                    }
                }, waitTime);
            } else {
                scanningFragmentContainer.setVisibility(View.INVISIBLE);
                cameraPreview.setVisibility(View.VISIBLE);
                cameraPreview.setAlpha(1f);
                cameraFragment.onResume();
            }
        } else {
            // With no camera fragment present, a new one is added instead of showing a hidden one.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, new CameraFragmentForRetake());
            transaction.commit();
        }
    }

    @Override
    public final File getPhotoFile() {
        // Null until the first CachedFile event.
        return photoFile;
    }

    // LabelScanListHolder is from when the user wants to sync the label scans.
    @Subscribe
    public void onEvent(LabelScanListHolder holder) {
        // No thread mode is given, so this runs on the posting thread and only queues the sync
        // job.
        jobManager.addJobInBackground(new SyncLabelScansJob(holder.labelScans));
    }
}
