package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;

import soltator.web.app.R;

/**
 * Hosts the postcode sheet over the calling screen: the intent's extras (countryCode, source,
 * ARG_FROM_PILL, ARG_SHOPPING_CART_ID) are the sheet's arguments, and closing the sheet closes
 * this screen.
 */
public class InputZipCodeBottomSheetActivity extends BaseGooglePayActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quantity_picker_bottom_sheet);
        if (savedInstanceState == null) {
            InputZipCodeBottomSheetDialogFragment sheet = new InputZipCodeBottomSheetDialogFragment();
            sheet.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            sheet.show(getSupportFragmentManager(), "InputZipCodeBottomSheet");
        }
    }

    @Override
    public View getProgressView() {
        return findViewById(R.id.progress_bar);
    }
}
