/*
 * Shows a bottom sheet with temperature control info whose "read more" view opens support through
 * SupportLauncher. The style is set in onCreate and the content view in setupDialog.
 */
package com.soltator.elbevik.dialogfragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.elbevik.R;
import com.soltator.DebouncedOnClickListener;

import app.misc.SupportLauncher;

public class TemperatureControlInfoFragment extends BottomSheetDialogFragment {
  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // setStyle must run before the dialog is created, which happens after onCreate, so that the
    // transparent bottom sheet theme applies.
    setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);
  }

  @SuppressLint("RestrictedApi")
  @Override public final void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);

    // Inflated with no parent because setContentView attaches it to the dialog.
    View temperatureControlInfoView = View.inflate(getContext(), R.layout.temperature_control_info, null);
    dialog.setContentView(temperatureControlInfoView);
    // Clicks go through a DebouncedOnClickListener built with 2000L, and the work is done in
    // onSingleClick.
    temperatureControlInfoView.findViewById(R.id.read_more).setOnClickListener(new DebouncedOnClickListener(2000L) {
      @Override public final void onSingleClick(View v) {
        SupportLauncher.openSupport(TemperatureControlInfoFragment.this.getActivity(), 5);
      }
    });
  }
}
