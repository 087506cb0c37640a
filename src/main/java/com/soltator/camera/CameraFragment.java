package com.soltator.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;

import java.io.File;

import app.camera.BounceSlideListener;
import app.camera.CameraControls;
import app.camera.CameraMode;
import app.camera.MyApplicationInterface;
import app.checkout.state.CachedFile;
import events.CameraStartedEvent;
import preview.CameraController;

import soltator.web.app.R;
import org.greenrobot.eventbus.EventBus;

/**
 * The label camera: its preview runs on the camera device, the shutter takes a picture that the
 * application interface saves as a label scan of the fragment's camera mode, and the saved photo
 * is posted for the screen that shows the scan.
 */
public class CameraFragment extends Fragment implements CameraControls {
    public static final int REQUEST_CODE = 1001;
    public static int defaultType = 0;

    public CameraMode cameraMode = CameraMode.SINGLE;
    public MyApplicationInterface applicationInterface;
    public CameraController cameraController;
    public final FlashController flashController = new FlashController();
    public View slidingView;
    public boolean cameraInOperation;

    /** Switches the camera's flash through the application interface's stored flash mode. */
    public final class FlashController {
        public void setFlashMode(String flashMode) {
            if (applicationInterface != null) {
                applicationInterface.setFlashValue(flashMode);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable("arg_mode") != null) {
            cameraMode = (CameraMode) getArguments().getSerializable("arg_mode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_camera, container, false);
        slidingView = root.findViewById(R.id.sliding_view);
        root.findViewById(R.id.take_photo).setOnClickListener(v -> onCaptureClicked());
        applicationInterface = new MyApplicationInterface(requireActivity(), savedInstanceState, this);
        cameraController = new CameraController(applicationInterface);
        applicationInterface.setPhotoMode(cameraMode);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraController != null) {
            cameraController.setupCamera(false);
            cameraController.startCameraPreview(false);
            EventBus.getDefault().post(new CameraStartedEvent());
        }
    }

    @Override
    public void onPause() {
        if (cameraController != null) {
            cameraController.pausePreview();
        }
        super.onPause();
    }

    public final CameraController getCameraController() {
        return cameraController;
    }

    public final void setCameraInOperation(boolean inOperation) {
        cameraInOperation = inOperation;
    }

    /** The shutter was heard; the picture is being saved. */
    public void onPhotoCaptured() {
        cameraInOperation = false;
    }

    /** Whether a taken picture is kept as a file only, without a label scan. */
    public boolean isSavingDisabled() {
        return false;
    }

    /** The photo is on disk (null when it could not be written): the scan screen takes it. */
    public void onImageSaved(File file) {
        if (file != null) {
            EventBus.getDefault().post(new CachedFile(file, true, false));
        }
    }

    public void onFailedStartPreview() {
        CoreApplication.showToastResource(R.string.failed_to_open_camera);
    }

    @Override
    public void onCaptureClicked() {
        if (cameraController != null && !cameraInOperation) {
            cameraInOperation = true;
            cameraController.takePicture();
        }
    }

    /** No photo library is offered on this screen; the shutter is the way in. */
    @Override
    public void onGalleryClicked() {
    }

    @Override
    public void onFlashClicked() {
        flashController.setFlashMode("flash_on".equals(applicationInterface.getFlashValue()) ? "flash_off" : "flash_on");
    }

    @Override
    public void onCloseClicked() {
        if (getActivity() != null) {
            getActivity().supportFinishAfterTransition();
        }
    }

    /** The screen has no help page. */
    @Override
    public void onHelpClicked() {
    }

    @Override
    public void onModeSelected(int mode) {
        cameraMode = CameraMode.values()[mode];
        applicationInterface.setPhotoMode(cameraMode);
    }

    /** The label camera keeps no quick-compare list, so no page changes. */
    @Override
    public void onItemRemoved(int position) {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onLoadingStart() {
        slidingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onGalleryOpen() {
        if (cameraController != null) {
            cameraController.pausePreview();
        }
    }

    @Override
    public void onFlashToggle() {
        if (cameraController != null) {
            cameraController.startCameraPreview(false);
        }
        slidingView.setVisibility(View.VISIBLE);
    }

    /** The bar rises by half its height, then bounces back into place. */
    @Override
    public void onShutter() {
        float offset = slidingView.getHeight() / 2f;
        slidingView.setVisibility(View.VISIBLE);
        slidingView.animate().translationYBy(-offset).setDuration(150L).setListener(new BounceSlideListener(this, offset)).start();
    }

    /** The label camera keeps no quick-compare list, so no count shows. */
    @Override
    public void setPage(int count) {
    }

    @Override
    public void onRetake() {
        cameraInOperation = false;
        if (cameraController != null) {
            cameraController.startCameraPreview(false);
        }
    }
}
