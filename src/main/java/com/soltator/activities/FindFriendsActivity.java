package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.SearchView;

import com.soltator.fragments.FindFriendsFragment;

import org.json.JSONObject;

import app.callbacks2.DispatchRunnable;
import app.misc.Debouncer;

import friends.ui.NoMatchesAdapter;

import soltator.web.app.R;

/**
 * Finds friends: the people search above the find-friends list, which gets each query once the
 * typing pauses.
 */
public class FindFriendsActivity extends BaseFragmentActivity implements NoMatchesAdapter.NoMatchesCallback {
    public FindFriendsFragment queryListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_friends);
        queryListener = (FindFriendsFragment) getSupportFragmentManager().findFragmentById(R.id.find_friends_container);
        if (queryListener == null) {
            queryListener = new FindFriendsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.find_friends_container, queryListener).commit();
        }
        Debouncer debouncer = new Debouncer(600L, key -> runOnUiThread(new DispatchRunnable(this, key, 8)));
        SearchView searchView = findViewById(R.id.find_friends_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                debouncer.scheduleCallback(query, true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                debouncer.scheduleCallback(newText, false);
                return true;
            }
        });
    }

    /** The screen opened: the list takes the search field's text, whose empty text shows the featured users. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        queryListener.onQueryTextChange(((SearchView) findViewById(R.id.find_friends_search)).getQuery().toString());
    }

    /** The no-matches row quotes the list's query and network. */
    @Override
    public String getQuery() {
        return queryListener.getQuery();
    }

    @Override
    public String getSearchTerm() {
        return queryListener.getSearchTerm();
    }

    /** The no-matches row's "try a new search" empties the search field. */
    @Override
    public void onTrySearchAgain() {
        ((SearchView) findViewById(R.id.find_friends_search)).setQuery("", false);
    }

    /** The Facebook login that the list's Facebook choice started ended: the list loads her friends on success. */
    @Override
    public void onResponse(JSONObject user, boolean success) {
        queryListener.onResponse(user, success);
    }

    /** The Google sign-in that the list's Gmail choice started ended: the list takes its result. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        queryListener.onActivityResult(requestCode, resultCode, data);
    }
}
