/*
 * Hosts a crop fragment for the image uri in the intent and turns the view model's crop events
 * into the screen's result. An Ok event returns the fragment's saved uri with RESULT_OK, and a
 * Cancel event returns RESULT_CANCELED. Each then finishes after the shared-element transition.
 * The cancel button posts the Cancel event itself, while the crop button gets a click listener
 * built with action 2.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.fragments.CropPhotoFragment;
import com.soltator.viewmodels.CropPhotoViewModel;

import app.clicks.ClickActionListener;
import soltator.web.app.R;

/**
 * Crops a photo for a story ("image_uri" extra; "is_gallery_image" when it came from the gallery):
 * the crop fragment shows it, the crop button asks the view model to crop and save it, and the
 * screen closes with the saved file's uri as its result, or cancelled.
 */
public class CropPhotoActivity extends BaseFragmentActivity {
    public static final int REQUEST_CODE = 4301;
    public static final String EXTRA_IMAGE_URI = "image_uri";
    public static final String EXTRA_IS_GALLERY_IMAGE = "is_gallery_image";

    public CropPhotoViewModel cropPhotoViewModel;
    public CropPhotoFragment cropFragment;
    public boolean isGalleryImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);
        // Scoped to this activity, so the same view model and its events survive a configuration
        // change and are observed again by the recreated screen.
        cropPhotoViewModel = new ViewModelProvider(this).get(CropPhotoViewModel.class);
        isGalleryImage = getIntent().getBooleanExtra(EXTRA_IS_GALLERY_IMAGE, false);
        // On a fresh start the fragment is made from the uri extra. After recreation the fragment
        // manager has already restored it, so it is only looked up. This keeps cropFragment
        // pointing at the live instance whose savedUri the Ok branch reads.
        if (savedInstanceState == null) {
            cropFragment = CropPhotoFragment.newInstance((Uri) getIntent().getParcelableExtra(EXTRA_IMAGE_URI));
            getSupportFragmentManager().beginTransaction().replace(R.id.crop_container, cropFragment).commit();
        } else {
            cropFragment = (CropPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.crop_container);
        }
        findViewById(R.id.crop_button).setOnClickListener(new ClickActionListener(this, 2));
        findViewById(R.id.cancel_button).setOnClickListener(v ->
                cropPhotoViewModel.events.setValue(CropPhotoViewModel.CropEvent.FinishTransitionWithResultCancel));
        // Both branches set the result before finishing, because the caller receives whatever
        // result is set when the activity finishes.
        cropPhotoViewModel.events.observe(this, event -> {
            if (event == CropPhotoViewModel.CropEvent.FinishTransitionWithResultOk) {
                Intent data = new Intent();
                // The result carries the fragment's savedUri as it stands when the Ok event
                // arrives.
                data.setData(cropFragment.savedUri);
                setResult(RESULT_OK, data);
                supportFinishAfterTransition();
            } else if (event == CropPhotoViewModel.CropEvent.FinishTransitionWithResultCancel) {
                setResult(RESULT_CANCELED);
                supportFinishAfterTransition();
            }
        });
    }
}
