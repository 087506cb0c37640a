/*
 * Turns on Up navigation and, on first creation only, places a UserProfileFragment in the content
 * view, built from the intent's user id, SEO string, private flag and blocked flag. The action bar
 * is kept in a public field, where other code can reach it to set the title.
 */
package com.soltator.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.soltator.activities.BaseActivity;

import app.profile.UserProfileFragment;

/**
 * Another user's profile: the profile fragment for the intent's user id, with the user's alias as
 * the action bar title once the fragment has bound the user.
 */
public class UserProfileActivity extends BaseActivity {
    public ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.actionBar = getSupportActionBar();
        if (this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Skipped on recreation, so the restored fragment keeps its state instead of being
        // replaced.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Missing extras fall back to id 0, a null SEO string, and false for both flags.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                    UserProfileFragment.newInstance(intent.getLongExtra(UserProfileFragment.ARG_USER_ID, 0L),
                            intent.getStringExtra(UserProfileFragment.ARG_USER_SEO),
                            intent.getBooleanExtra(UserProfileFragment.ARG_USER_PRIVATE, false),
                            intent.getBooleanExtra(UserProfileFragment.ARG_BLOCKED, false))).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the screen with any shared-element return transition.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
