/*
 * Puts the CameraFragment view inside its own layout with a close button and a permission prompt,
 * and asks for the camera permission when the view is built without it. The prompt's visibility
 * follows the permission on every resume. A grant reported while resumed hides the prompt and sets
 * up and starts the camera preview directly. With saving disabled, a captured photo's file is sent
 * as a file-uri string to the host activity, but only when the host implements
 * MediaStoreFragment.MediaSelectListener.
 */
package com.soltator.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.soltator.camera.CameraFragment;

import java.io.File;

import app.profile.ClickHandler;
import app.profile.ViewClickHandler;
import soltator.web.app.R;

/**
 * The camera page of the story media picker: the photo taken is handed to the screen as the
 * picked media. Without the camera permission it shows a prompt that asks again or opens the
 * app's settings.
 */
public class StoryCaptureCameraFragment extends CameraFragment {
    public static final int CAMERA_REQUEST = 1;

    public View permissionsContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_story_capture_camera, container, false);
        ((ViewGroup) root.findViewById(R.id.camera_container)).addView(super.onCreateView(inflater, container, savedInstanceState));
        permissionsContainer = root.findViewById(R.id.permissions_container);
        root.findViewById(R.id.close).setOnClickListener(new ClickHandler(this, 0));
        root.findViewById(R.id.allow_camera).setOnClickListener(new ViewClickHandler(this, 1));
        if (!hasCameraPermission()) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }
        return root;
    }

    public final boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also covers a grant made in the system settings while the screen was away: on
        // return, the prompt hides once the permission is held.
        permissionsContainer.setVisibility(hasCameraPermission() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result that arrives while the fragment is not resumed does nothing here; onResume then
        // sets the prompt from the permission.
        if (requestCode == CAMERA_REQUEST && hasCameraPermission() && isResumed()) {
            permissionsContainer.setVisibility(View.GONE);
            cameraController.setupCamera(false);
            cameraController.startCameraPreview(false);
        }
    }

    /** The photo is a story's media, not a label scan. */
    @Override
    public boolean isSavingDisabled() {
        return true;
    }

    @Override
    public void onImageSaved(File file) {
        // A null file, or a host that isn't a MediaSelectListener, leaves the photo unused.
        if (file != null && getActivity() instanceof MediaStoreFragment.MediaSelectListener) {
            ((MediaStoreFragment.MediaSelectListener) getActivity()).onMediaSelected(Uri.fromFile(file).toString());
        }
    }
}
