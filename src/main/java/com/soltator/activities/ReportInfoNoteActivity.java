/*
 * Edits a single free-text note for one field of the report-incorrect-info flow and returns the
 * typed text to the calling screen. The caller passes a field type and an optional current value
 * as intent extras. onCreate uses them to pick the action bar title and prefill the editor, and
 * onCreateOptionsMenu uses the same value to label the done item "save" or "add". Either menu path
 * calls the overridden finish, which hides the keyboard and plays a slide transition.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.soltator.views.ViewUtils;

import app.misc.FacebookPermissions;

import org.json.JSONObject;

import app.ui.ReportNoteWatcher;

import soltator.web.app.R;

/**
 * Shows a text editor for adding "note"/"correction" data for the "report incorrect info" flow.
 */
public class ReportInfoNoteActivity extends BaseFragmentActivity {
    public TextView charactersLeftText;
    public EditText commentsEditText;
    /**
     * Read from the intent in onCreate; either may be null when the caller omits the extra.
     */
    public String subActivityType;
    public String subActivityValue;
    /**
     * Assigned only in onCreateOptionsMenu, so it stays null until the menu has been inflated.
     */
    public MenuItem doneMenuItem;

    /**
     * Left empty: this screen sends no requests of its own, so there is nothing to handle here.
     */
    @Override
    public final void onResponse(JSONObject response, boolean wasAllItemsRequest) {
    }

    /**
     * Sets the "characters left" text to the full limit of 250 characters.
     */
    public final void updateCharactersLeft() {
        final int charactersLeft = 250;
        // The count is passed twice: once to choose the plural form and once as the format
        // argument, so 250 picks the plural for 250 and shows "250".
        charactersLeftText.setText(getResources().getQuantityString(R.plurals.characters_left_plural, charactersLeft, charactersLeft));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incorrect_info_sub);

        // Forces the soft keyboard open on entry so the user can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        charactersLeftText = (TextView) findViewById(R.id.txtCharectersLeft);
        commentsEditText = (EditText) findViewById(R.id.edtComments);

        subActivityType = getIntent().getStringExtra("SubActivityType");
        subActivityValue = getIntent().getStringExtra("SubActivityValue");


        // The watcher is given this activity so it can reach the views held in the fields above.
        commentsEditText.addTextChangedListener(new ReportNoteWatcher(this));
        updateCharactersLeft();

        // Calling equalsIgnoreCase on the literal makes a null type match no branch, which leaves
        // the default title. For example, "REGION" with value "Napa" gives edit_region, and with
        // an empty value it gives add_region.
        if ("wine_name".equalsIgnoreCase(subActivityType)) {
            if (!TextUtils.isEmpty(subActivityValue)) {
                getSupportActionBar().setTitle(R.string.edit_wine_name);
            } else {
                getSupportActionBar().setTitle(R.string.add_wine_name);
            }
        } else if ("winery_name".equalsIgnoreCase(subActivityType)) {
            if (!TextUtils.isEmpty(subActivityValue)) {
                getSupportActionBar().setTitle(R.string.edit_winery_name);
            } else {
                getSupportActionBar().setTitle(R.string.add_winery_name);
            }
        } else if ("region".equalsIgnoreCase(subActivityType)) {
            if (!TextUtils.isEmpty(subActivityValue)) {
                getSupportActionBar().setTitle(R.string.edit_region);
            } else {
                getSupportActionBar().setTitle(R.string.add_region);
            }
        } else if ("description".equalsIgnoreCase(subActivityType)) {
            if (!TextUtils.isEmpty(subActivityValue)) {
                getSupportActionBar().setTitle(R.string.editComment);
            } else {
                getSupportActionBar().setTitle(R.string.add_comment);
            }
        }

        if (!TextUtils.isEmpty(subActivityValue)) {
            // Prefills the current value and moves the cursor to its end; a five-character value
            // sets the selection to 5.
            commentsEditText.setText(subActivityValue);
            commentsEditText.setSelection(subActivityValue.length());
            // This guard covers the case where the menu does not exist yet; onCreateOptionsMenu
            // applies the same label once it does.
            if (doneMenuItem != null) {
                doneMenuItem.setTitle(R.string.save);
            }
        } else {
            if (doneMenuItem != null) {
                doneMenuItem.setTitle(R.string.add);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.report_info_note, menu);
        doneMenuItem = menu.findItem(R.id.action_done);

        // This uses the same rule as onCreate: a non-empty starting value means editing, so the
        // label is save rather than add.
        if (!TextUtils.isEmpty(subActivityValue)) {
            doneMenuItem.setTitle(R.string.save);
        } else {
            doneMenuItem.setTitle(R.string.add);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing without setResult leaves the caller with the default canceled result.
                finish();
                return true;
            case R.id.action_done:
                Intent resultIntent = new Intent();
                // Returns the editor text under "value", even when it is empty.
                resultIntent.putExtra("value", commentsEditText.getText().toString());
                setResult(RESULT_OK, resultIntent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void finish() {
        final Context applicationContext = getApplicationContext();
        // Hides the keyboard before super.finish, while the edit text is still attached.
        FacebookPermissions.hideKeyboard(applicationContext, commentsEditText);
        super.finish();

        String tag = FacebookPermissions.TAG;
        // Plays the slide-out animation for every exit, because both menu paths route through this
        // override.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

}
