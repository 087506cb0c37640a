package com.soltator.checkout.activities;

import android.os.Bundle;

import com.soltator.checkout.fragments.LocationPickerFragment;

import checkout.billing.LocationPickerActivityBase;
import soltator.web.app.R;

/**
 * Picks the pickup point of a relay delivery (its extras go to the picker list); the point picked
 * returns as "pickup_location".
 */
public class LocationPickerActivity extends LocationPickerActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_picker);
        if (savedInstanceState == null) {
            LocationPickerFragment fragment = new LocationPickerFragment();
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(R.id.location_picker_container, fragment).commit();
        }
    }
}
