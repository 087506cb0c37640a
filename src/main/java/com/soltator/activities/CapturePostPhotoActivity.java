package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltator.fragments.MediaStoreFragment;

import app.ui.CapturePostPhotoTabListener;
import app.ui.adapters.MediaPagerAdapter;
import soltator.web.app.R;

/**
 * Picks the photo of a story from the gallery or the camera. Started with a crop ratio
 * ("CROP_ASPECT_RATIO_X"/"_Y", the profile's cover image) it returns the photo as its result;
 * otherwise the photo opens the story editor.
 */
public class CapturePostPhotoActivity extends AppCompatActivity implements MediaStoreFragment.MediaSelectListener {

    /** The views of the picker. */
    public static final class Binding {
        public final TabLayout tabLayout;
        public final ViewPager viewPager;

        public Binding(CapturePostPhotoActivity activity) {
            tabLayout = activity.findViewById(R.id.tab_layout);
            viewPager = activity.findViewById(R.id.view_pager);
        }
    }

    public Binding binderView;
    public MediaPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_post_photo);
        if (getIntent().hasExtra("CROP_ASPECT_RATIO_X")) {
            // the settings' profile background, which is cropped: the feed's photo post keeps the label's title
            setTitle(R.string.change_background);
        }
        binderView = new Binding(this);
        pagerAdapter = new MediaPagerAdapter(getResources(), getSupportFragmentManager());
        binderView.viewPager.setAdapter(pagerAdapter);
        binderView.tabLayout.setupWithViewPager(binderView.viewPager);
        binderView.tabLayout.addOnTabSelectedListener(new CapturePostPhotoTabListener(this));
        updateSystemUi(true);
    }

    /** The gallery shows the action bar; the camera takes the whole screen. */
    public void updateSystemUi(boolean mainTab) {
        if (getSupportActionBar() != null) {
            if (mainTab) {
                getSupportActionBar().show();
            } else {
                getSupportActionBar().hide();
            }
        }
    }

    @Override
    public void onMediaSelected(String path) {
        Uri uri = Uri.parse(path);
        if (getIntent().hasExtra("CROP_ASPECT_RATIO_X")) {
            setResult(RESULT_OK, new Intent().setData(uri));
        } else {
            startActivity(new Intent(this, PostUserStoryActivity.class).putExtra("imageUri", path));
        }
        finish();
    }
}
