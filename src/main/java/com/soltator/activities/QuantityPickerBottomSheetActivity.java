package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

import soltator.web.app.R;

/**
 * Hosts the quantity picker sheet over the calling screen: the intent's extras are the sheet's
 * arguments, its choice goes on to the cart or checkout, and closing the sheet closes this screen.
 */
public class QuantityPickerBottomSheetActivity extends BaseGooglePayActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quantity_picker_bottom_sheet);
        if (savedInstanceState == null) {
            QuantityPickerBottomSheetDialogFragment sheet = new QuantityPickerBottomSheetDialogFragment();
            sheet.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            sheet.show(getSupportFragmentManager(), "QuantityPickerBottomSheet");
        }
    }

    @Override
    public View getProgressView() {
        return findViewById(R.id.progress_bar);
    }
}
