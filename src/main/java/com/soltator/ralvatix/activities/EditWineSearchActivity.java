/*
 * Builds a search field above a results container that holds SearchVintageResultsFragment. Each
 * text change is posted to the default EventBus as a SearchEvent. If the local user vintage has a
 * backend id, it is fetched again behind a progress dialog, and UserVintageSearchCallback handles
 * the response. onUpdateFailed shows an error dialog, and closing it goes through
 * BaseActivityDismissListener. showResults lets the VintageSearchHost interface show or hide the
 * results container.
 */
package com.soltator.ralvatix.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.ralvatix.R;
import com.soltator.ralvatix.fragments.SearchVintageResultsFragment;

import org.greenrobot.eventbus.EventBus;

import app.corrections.VintageSearchHost;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.ralvatix.callbacks.UserVintageSearchCallback;
import app.settings.handlers.BaseActivityDismissListener;
import events.SearchEvent;

/**
 * Searches all wines for the one to put on a user vintage ("arg_user_vintage_id"): the typed text
 * goes to the results as SearchEvents; the user vintage is fetched again first.
 */
public class EditWineSearchActivity extends BaseActivity implements VintageSearchHost {
    public long userVintageId;
    public UserVintage userVintage;
    public ProgressDialog progressDialog;
    public FrameLayout results;

    /** The user vintage could not be fetched: says so, and goes back once the message is closed. */
    public static void onUpdateFailed(EditWineSearchActivity activity) {
        // The OK button has no listener of its own; however the dialog is closed, the dismiss
        // listener runs.
        new AlertDialog.Builder(activity).setMessage(R.string.error).setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new BaseActivityDismissListener(activity, 1)).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userVintageId = getIntent().getLongExtra("arg_user_vintage_id", 0L);
        // Null when no row matches; the fetch below checks for that before using it.
        userVintage = AppDatabaseHelper.getUserVintageDao2().load(userVintageId);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText searchField = new EditText(this);
        searchField.setHint(R.string.search);
        root.addView(searchField);
        results = new FrameLayout(this);
        // Gives the container an id, so the fragment transaction can place the fragment in it.
        results.setId(R.id.fragment_container);
        root.addView(results);
        setContentView(root);
        // On recreation the fragment manager restores the fragment, so it is added only once.
        if (savedInstanceState == null) {
            SearchVintageResultsFragment fragment = new SearchVintageResultsFragment();
            Bundle arguments = new Bundle();
            arguments.putLong("arg_user_vintage_id", userVintageId);
            // The fragment's arguments are the user vintage id and a column count of 1.
            arguments.putInt("column-count", 1);
            fragment.setArguments(arguments);
            // commitNow runs the add at once, so the fragment exists before any text change can
            // post an event.
            getSupportFragmentManager().beginTransaction().add(results.getId(), fragment).commitNow();
        }
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Posts on every change, with false as the second argument; s is the whole current
                // text, not only the changed part.
                EventBus.getDefault().post(new SearchEvent(s.toString(), false));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Both checks are needed: a missing row, or one without a backend id, skips the fetch.
        if (userVintage != null && userVintage.getId() != null) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
            AccountSession.getInstance().getRestInterface().getUserVintage(userVintage.getId(), false).enqueue(new UserVintageSearchCallback(this));
        }
    }

    @Override
    public void showResults(boolean visible) {
        // GONE also frees the container's layout space, unlike INVISIBLE.
        results.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
