/*
 * Shows a confirmation in a bottom sheet over a transparent status bar. It closes the activity in
 * three ways: when the sheet is dragged to the hidden state, when clickable_container is tapped,
 * or when Done is tapped.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.elbevik.R;

public class ReportSubmittedActivityWithBottomSheetBehaviour extends com.soltator.activities.BaseActivity {
    public static final int REQUEST_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_submitted_with_bottom_sheet_behaviour);

        // A transparent status bar lets the area behind the sheet show through at the top.
        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        final BottomSheetBehavior behavior = BottomSheetBehavior.from(findViewById(R.id.container));

        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only STATE_HIDDEN closes the activity; other states, such as collapsed or
                // expanded, leave it open.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) supportFinishAfterTransition();
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        findViewById(R.id.clickable_container).setOnClickListener(v -> supportFinishAfterTransition());
        findViewById(R.id.done).setOnClickListener(v -> supportFinishAfterTransition());
    }
}
