package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;

/**
 * Tells what an ice pack is for; adding one answers RESULT_OK with ARG_ICE_PACK_ACCEPTED and the cart
 * it was opened for (ARG_SHOPPING_CART_ID), closing answers nothing.
 */
public class IcePackInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ice_pack_info);
        Button addIcePack = findViewById(R.id.add_ice_pack);
        addIcePack.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("ARG_ICE_PACK_ACCEPTED", true);
            data.putExtra("ARG_SHOPPING_CART_ID", getIntent().getLongExtra("ARG_SHOPPING_CART_ID", -1));
            setResult(Activity.RESULT_OK, data);
            finish();
        });
        findViewById(R.id.close).setOnClickListener(v -> finish());
    }
}
