/*
 * Shows a free-text feedback form with the keyboard forced open, enabling the Done menu item only
 * while the text has non-whitespace content. Done, home and back each close the screen through
 * closeWithAnimation, which finishes with the steady and out_from_bottom animation pair.
 */
package com.soltator.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.views.ViewUtils;

import java.util.Objects;

import soltator.web.app.R;

public class FeedbackFormActivity extends BaseActivity {
    public MenuItem doneMenuItem;
    public EditText feedbackEditText;
    /**
     * A single watcher created with the activity, so it can be attached in onCreate before the
     * menu exists.
     */
    public final DoneEnablingTextWatcher textWatcher = new DoneEnablingTextWatcher();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the soft keyboard shown whenever the window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.add_comment);

        getSharedPreferences("wine_list", Context.MODE_PRIVATE);
        CoreApplication.getCurrentUserId();
        getIntent().getFloatExtra("rating", -1.0f);

        TextView charLeftView = (TextView)findViewById(R.id.txtCharectersRemaining);
        // The shared comment layout's character counter is hidden for feedback.
        charLeftView.setVisibility(View.GONE);

        this.feedbackEditText = (EditText)this.findViewById(R.id.edtComments);
        this.feedbackEditText.setHint(R.string.tell_us_how_to_improve);
        // The watcher toggles the Done item once the menu has been created.
        this.feedbackEditText.addTextChangedListener(this.textWatcher);

        ProgressBar progressBar = (ProgressBar)this.findViewById(R.id.addComment_progressBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        // Stored so the text watcher can enable or disable Done later.
        this.doneMenuItem = menu.findItem(R.id.action_done);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if(itemId == android.R.id.home) {
            closeWithAnimation();
            return true;
        }
        if(itemId == R.id.action_done) {
            // Done reads the typed text and requires it to be non-null, then closes the same way
            // as home.
            String text = this.feedbackEditText.getText().toString();
            Objects.requireNonNull(text);

            closeWithAnimation();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final void closeWithAnimation() {
       finish();
        // Called right after finish so the exit uses this animation pair instead of the default.
        this.overridePendingTransition(R.anim.steady_animation, R.anim.out_from_bottom);
    }

    @Override
    public final void onBackPressed() {
        this.closeWithAnimation();
    }

    public class DoneEnablingTextWatcher implements TextWatcher {
        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Text can change before onCreateOptionsMenu has run, so a null Done item is skipped.
            if(FeedbackFormActivity.this.doneMenuItem == null) {
                return;
            }
            // Whitespace counts as empty: "  " disables Done, while " a " enables it.
            if(s.toString().trim().length() > 0) {
                FeedbackFormActivity.this.doneMenuItem.setEnabled(true);
            } else {
                FeedbackFormActivity.this.doneMenuItem.setEnabled(false);
            }

        }
    }
}
