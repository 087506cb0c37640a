package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.viewmodels.DeliveryIntermediateViewModel;

import app.address.AddressIntentData;
import checkout.billing.AddressFormatObserver;
import checkout.binding.ActivityDeliveryIntermediateBinding;

/**
 * The first address step of a delivery: the address format of the country ("countryCode") loads,
 * and AddressFormatObserver opens the address finder, the shipping info or the delivery address
 * screen from it. The address finder's result goes back to this screen's caller.
 */
public class DeliveryIntermediateActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityDeliveryIntermediateBinding.inflate(getLayoutInflater()).constraintRoot);
        Intent intent = getIntent();
        DeliveryIntermediateViewModel viewModel = new ViewModelProvider(this).get(DeliveryIntermediateViewModel.class);
        viewModel.addressFormatLiveData.observe(this, new AddressFormatObserver(this,
                intent.getLongExtra("ARG_SHOPPING_CART_ID", 0),
                (AddressIntentData) intent.getSerializableExtra("ARG_ADDRESS_INTENT_DATA"),
                intent.getStringExtra("countryCode"),
                intent.getLongExtra("wine_club_id", 0),
                intent.getStringExtra("ARG_LAUNCHED_FROM")));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003) {
            setResult(resultCode, data);
            finish();
        }
    }
}
