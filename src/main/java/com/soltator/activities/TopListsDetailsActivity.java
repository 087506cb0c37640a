package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.fragments.TopListsDetailsFragment;

import app.database.AppDatabaseHelper;
import app.images.ImageLoader;
import app.misc.VintageHelper;
import app.profile.TopListScreenFragment;
import app.ui.RunOnUiCallback;
import app.ui.ToolbarOffsetListener;
import app.ui.TopListsTransitionListener;

import soltator.web.app.R;

/**
 * One top list: a collapsing header with the list's image and name over its ranked wines
 * (TopListsDetailsFragment). Opened with the list's id in "TopListId" and the opening screen in
 * "from"; the header image and the FAB are the shared elements of the top lists tab.
 */
public class TopListsDetailsActivity extends BaseActivity {

    /** The views that ToolbarOffsetListener and the header fill. */
    public static final class Binding {
        public final AppBarLayout appBar;
        public final ImageView headerImage;
        public final View toolbar;

        public Binding(View root) {
            appBar = root.findViewById(R.id.appBar);
            headerImage = root.findViewById(R.id.header_image);
            toolbar = root.findViewById(R.id.toolbar);
        }
    }

    public Binding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_lists_details);
        binding = new Binding(findViewById(android.R.id.content));

        setSupportActionBar((Toolbar) binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's title fades in as the header collapses.
        binding.appBar.addOnOffsetChangedListener(new ToolbarOffsetListener(this, 1));

        long topListId = getIntent().getLongExtra("TopListId", 0L);
        TopList topList = AppDatabaseHelper.getTopListDao().load(topListId);
        if (topList != null) {
            setTitle(topList.getName());
        }

        // The shared header image waits for its picture, so the enter transition shows it loaded.
        Uri imageUri = topList != null ? VintageHelper.getImageUri(topList.getWineImage()) : null;
        if (imageUri != null && getWindow().getSharedElementEnterTransition() != null) {
            supportPostponeEnterTransition();
            getWindow().getEnterTransition().addListener(new TopListsTransitionListener(this));
            ImageLoader.get().load(imageUri).centerCrop().fit()
                    .into(binding.headerImage, new RunOnUiCallback(this, this::supportStartPostponedEnterTransition));
        } else if (imageUri != null) {
            ImageLoader.get().load(imageUri).centerCrop().fit().into(binding.headerImage, null);
        }

        if (savedInstanceState == null) {
            TopListsDetailsFragment fragment = TopListScreenFragment.createFragment(topListId, getIntent().getStringExtra("from"), 1);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        supportFinishAfterTransition();
        return true;
    }
}
