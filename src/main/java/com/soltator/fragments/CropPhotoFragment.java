/*
 * Decodes the image at the uri argument once, when the view is built, and keeps the bitmap in a
 * field. It then listens on the events of the activity-scoped CropPhotoViewModel. A
 * CropAndSaveImage event runs cropAndSave on that bitmap. The outcome is written back to the same
 * events as a finish event, which the activity sees through the shared view model. Without the uri
 * that newInstance puts in the arguments, the bitmap stays null and any crop request ends in the
 * cancel event.
 */
package com.soltator.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.viewmodels.CropPhotoViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import soltator.web.app.R;

/**
 * The crop screen's photo: shows it and, when the view model asks for CropAndSaveImage, crops it
 * to the centred square and saves it as a JPEG in the cache; the result is FinishTransitionWithResultOk
 * with the saved uri, or FinishTransitionWithResultCancel when the photo can't be read or written.
 */
public class CropPhotoFragment extends Fragment {
    private static final String ARG_IMAGE_URI = "image_uri";

    public Uri savedUri;
    private Bitmap bitmap;

    public static CropPhotoFragment newInstance(Uri imageUri) {
        CropPhotoFragment fragment = new CropPhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_IMAGE_URI, imageUri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop_photo, container, false);
        ImageView imageView = view.findViewById(R.id.crop_image);
        // A missing argument, a stream that can't be opened, or data that decodeStream can't
        // decode (it returns null then) all leave bitmap null, and the image view shows nothing.
        Uri uri = getArguments() != null ? getArguments().getParcelable(ARG_IMAGE_URI) : null;
        if (uri != null) {
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                bitmap = null;
            }
        }
        imageView.setImageBitmap(bitmap);
        CropPhotoViewModel model = new ViewModelProvider(requireActivity()).get(CropPhotoViewModel.class);
        // The view lifecycle owner stops delivery once the view is destroyed; the observer's own
        // setValue calls it again, but only CropAndSaveImage is acted on, so it does not loop.
        model.events.observe(getViewLifecycleOwner(), event -> {
            if (event == CropPhotoViewModel.CropEvent.CropAndSaveImage) {
                savedUri = cropAndSave();
                model.events.setValue(savedUri != null
                        ? CropPhotoViewModel.CropEvent.FinishTransitionWithResultOk
                        : CropPhotoViewModel.CropEvent.FinishTransitionWithResultCancel);
            }
        });
        return view;
    }

    private Uri cropAndSave() {
        if (bitmap == null) {
            return null;
        }
        // For a 4000×3000 photo, side is 3000, the x offset is (4000−3000)/2 = 500 and the y
        // offset is 0, which takes the middle 3000×3000.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        // The millisecond timestamp in the name gives each crop its own cache file instead of
        // reusing one.
        File file = new File(requireContext().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100; the uri is returned as soon as compress returns without an
            // IOException.
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }
}
