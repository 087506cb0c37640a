/*
 * Hosts one list fragment in activity_fragment_host. createFragment chooses the fragment, and
 * subclasses override it to show a different list. The Up button finishes the screen.
 */
package com.soltator.profile;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.fragments.TriedFragment;

import soltator.web.app.R;

/**
 * Another user's taste profile list ("arg_user_id", "object_type" extras): the grapes, regions or
 * styles the user has tried.
 */
public class TasteProfileListActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_host, createFragment()).commit();
        }
    }

    /** The list this screen shows. */
    public Fragment createFragment() {
        // The cast throws ClassCastException if object_type holds another type; a missing extra
        // gives null.
        ObjectTypeId objectType = (ObjectTypeId) getIntent().getSerializableExtra("object_type");
        // A missing user id becomes 0.
        return TriedFragment.newInstance(objectType, getIntent().getLongExtra("arg_user_id", 0L));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes this screen, running any shared-element return transition,
        // instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
