/*
 * Shows a bottom sheet holding a feedback text field, and closes the activity when the sheet is
 * dragged to hidden. onCreate gives the field focus and attaches an ActionClickListener, built
 * with this activity, to the done button.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;

import app.misc.ActionClickListener;

public class OptionalFeedbackActivityWithBottomSheetBehaviour extends BaseActivity {

    /**
     * Gets focus as soon as the sheet is set up.
     */
    public EditText feedbackInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_feedback_with_bottom_sheet_behaviour);

        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        View container = findViewById(R.id.container);
        // The container view is the bottom sheet; reaching the hidden state finishes the activity.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(container);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        feedbackInput = (EditText) findViewById(R.id.feedback);
        feedbackInput.requestFocus();

        View doneButton = findViewById(R.id.done);
        // The listener receives this activity, so it can reach feedbackInput through the public
        // field.
        doneButton.setOnClickListener(new ActionClickListener(this, 5));
    }
}
