package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.camera.CameraFragment;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ScanningFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import app.camera.CameraMode;
import app.checkout.state.CachedFile;
import app.checkout.state.ScanIntentData;
import app.checkout.state.ScanTextResult;
import app.checkout.state.ShowLabelEvent;
import app.checkout.state.UserVintageActionParams;
import app.checkout.state.WineIdHolder;
import app.database.AppDatabaseHelper;
import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import app.navigation.ActivityLauncher;
import app.profile.ScanProgressFragment;
import events.CameraStartedEvent;
import jobs.LabelScanJob;

import soltator.web.app.R;

/**
 * The label camera. The camera fragment captures in the mode of the "arg_mode" extra; a saved
 * label scan then shows its scanning progress above the camera until it is matched.
 */
public class CaptureCameraActivity extends BaseActivity implements ScanProgressFragment.ScanHost {
    public CameraMode cameraMode = CameraMode.SINGLE;
    /** The last captured picture, as the camera fragment hands it over for saving. */
    public byte[] imageData;
    public View dummyView;
    public View scanningFragmentContainer;
    /** The photo of the scan in progress, as the camera fragment saved it. */
    public File imageFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera);
        scanningFragmentContainer = findViewById(R.id.scanning_fragment_container);
        dummyView = findViewById(R.id.dummy);
        if (getIntent().getSerializableExtra("arg_mode") instanceof CameraMode) {
            cameraMode = (CameraMode) getIntent().getSerializableExtra("arg_mode");
        }
        if (savedInstanceState == null) {
            CameraFragment cameraFragment = new CameraFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("arg_mode", cameraMode);
            cameraFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, cameraFragment).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** A label scan was saved for the capture: its progress shows until it is matched. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineIdHolder holder) {
        UserVintage userVintage = AppDatabaseHelper.getUserVintageDao().load(holder.id);
        // the scan's progress posts the same event as it goes: its screen is already up
        if (userVintage == null || scanningFragmentContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        scanningFragmentContainer.setVisibility(View.VISIBLE);
        ScanningFragment scanningFragment = ScanProgressFragment.newInstance(userVintage, true, true,
                getIntent().getBooleanExtra("KeyFlashStatus", false));
        getSupportFragmentManager().beginTransaction().replace(R.id.scanning_fragment_container, scanningFragment).commit();
    }

    /**
     * The captured photo is on disk: the scan in progress shows it; a wine list's photo is scanned
     * on its own screen, which retakes through a new camera.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CachedFile cachedFile) {
        imageFile = cachedFile.file;
        if (cameraMode == CameraMode.WINE_LIST) {
            startActivity(new Intent(this, ScanningWineListImageActivity.class).putExtra("high_res_image", imageFile)
                    .putExtra("KeyFlashStatus", getIntent().getBooleanExtra("KeyFlashStatus", false)));
            finish();
        }
    }

    @Override
    public File getImageFile() {
        return imageFile;
    }

    /** The scan shows its photo: the camera's preview pauses behind it. */
    @Override
    public void onScanComplete() {
        Fragment camera = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (camera instanceof CameraFragment && ((CameraFragment) camera).cameraController != null) {
            ((CameraFragment) camera).cameraController.pausePreview();
        }
    }

    /** Retake: the scan in progress goes away and the camera takes the next picture. */
    @Override
    public void resetCapture() {
        Fragment scanning = getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container);
        if (scanning != null) {
            getSupportFragmentManager().beginTransaction().remove(scanning).commit();
        }
        scanningFragmentContainer.setVisibility(View.GONE);
        imageFile = null;
        Fragment camera = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (camera instanceof CameraFragment && ((CameraFragment) camera).cameraController != null) {
            ((CameraFragment) camera).setCameraInOperation(false);
            ((CameraFragment) camera).cameraController.startCameraPreview(false);
        }
    }

    /** The label of a saved scan was read (or could not be): the photo goes up to be matched. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanTextResult result) {
        if (result.cameraMode == CameraMode.SINGLE || result.cameraMode == CameraMode.QUICK_COMPARE) {
            jobManager.addJob(new LabelScanJob(result.file, result.insertId, result.cameraMode, result.text));
        }
        // the profile's "Compare wines" step is done once a label was taken to compare
        if (result.cameraMode == CameraMode.QUICK_COMPARE) {
            CoreApplication.instance.getWineListPreferences().edit().putBoolean("COMPARE_MODE_USED", true).apply();
        }
    }

    /** The scan's label was not matched: its preview says why and offers a search or a retake. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanIntentData data) {
        startActivity(data.intent.setClass(this, UnmatchedPreviewActivity.class), data.extras);
    }

    /** The preview runs: the cover over it fades out. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CameraStartedEvent event) {
        findViewById(R.id.camera_preview).post(new CaptureCameraHideTask(this));
    }

    /** The scan's label was matched to a wine, now the user's: its page opens. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserVintageActionParams params) {
        AddToCartRequest request = new AddToCartRequest(this);
        request.setUserVintage(params.userVintage);
        request.setLabelScan(params.userVintage.getLabelScan());
        request.sharedImage = params.view;
        request.trackingSource = TrackingSource.SCAN;
        request.launch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowLabelEvent event) {
        ActivityLauncher.openLabelScan(this, event.labelScan, event.userVintage, event.view, null);
    }
}
