package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;

import app.misc.MessageUtils;
import app.state.LoadState;

import soltator.web.app.R;

/**
 * Hosts the postcode sheet over the calling screen: the intent's extras (countryCode, source,
 * ARG_FROM_PILL, ARG_SHOPPING_CART_ID) are the sheet's arguments, and closing the sheet closes
 * this screen. Once the picked wine is added, the postcode goes to its cart too, and that answer
 * closes the sheet; a failed add leaves it open with a message.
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
        quantityPickerViewModel.loadState.observe(this, state -> {
            InputZipCodeBottomSheetDialogFragment sheet = (InputZipCodeBottomSheetDialogFragment) getSupportFragmentManager().findFragmentByTag("InputZipCodeBottomSheet");
            if (state == LoadState.SUCCESSFUL) {
                String zipCode = sheet.model.zipCode;
                sheet.model = null;
                InputZipCodeBottomSheetDialogFragment.submitZip(sheet, zipCode);
            } else if (state == LoadState.FAILED) {
                MessageUtils.showMessage(this, R.string.oops_error);
            }
        });
    }

    @Override
    public View getProgressView() {
        return findViewById(R.id.progress_bar);
    }
}
