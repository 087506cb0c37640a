package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;

import app.profile.RetakeClickListener;
import soltator.web.app.R;

/**
 * Shows a retaken label photo over the camera: once it has loaded the camera preview pauses;
 * "Retake" goes back to the camera, "Use photo" (offered when the capture was kept) uploads it.
 */
public class ScanningFragmentForRetake extends Fragment {

    /** The capture screen that owns the photo and the camera. */
    public interface PhotoFileProvider {
        File getPhotoFile();

        void saveAndUploadLabel();

        void pauseCameraPreview();

        void toggleCameraFragment();
    }

    /** Told when the photo has been shown, loaded or not. */
    public interface RetakeCallback {
        void onImageLoaded();
    }

    public ImageView imageView;

    /** Goes back to the camera for another photo. */
    public static void retakePhoto(ScanningFragmentForRetake fragment) {
        if (fragment.getActivity() instanceof PhotoFileProvider) {
            ((PhotoFileProvider) fragment.getActivity()).toggleCameraFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scanning_for_retake, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.image);
        final PhotoFileProvider provider = (PhotoFileProvider) requireActivity();
        view.findViewById(R.id.retake).setOnClickListener(new RetakeClickListener(this));
        View usePhoto = view.findViewById(R.id.use_photo);
        boolean accepted = getArguments() != null && getArguments().getBoolean("accepted", false);
        usePhoto.setVisibility(accepted ? View.VISIBLE : View.GONE);
        usePhoto.setOnClickListener(v -> provider.saveAndUploadLabel());
        File photo = provider.getPhotoFile();
        if (photo != null) {
            view.post(new ImageLoadTask(this, photo, provider::pauseCameraPreview));
        }
    }
}
