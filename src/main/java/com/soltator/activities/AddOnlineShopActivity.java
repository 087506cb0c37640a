package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.misc.PlaceSaver;
import app.ui.OnlineShopTextWatcher;
import app.ui.OnlineShopTextWatcher2;
import app.ui.ShopEmailTouchListener;
import app.ui.ShopNameTouchListener;
import soltator.web.app.R;

/**
 * Adds an online shop where a wine was bought: its name and its web or mail address are stored
 * as a place (and sent to the backend), and its local id returns as "localLocationId".
 */
public class AddOnlineShopActivity extends BaseActivity {
    public EditText shopNameInput;
    public EditText shopEmailInput;
    public View shopNameClearButton;
    public View shopEmailClearButton;
    public TextView errorView;
    public View submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_online_shop);
        shopNameInput = findViewById(R.id.shop_name);
        shopEmailInput = findViewById(R.id.shop_email);
        shopNameClearButton = findViewById(R.id.shop_name_clear);
        shopEmailClearButton = findViewById(R.id.shop_email_clear);
        errorView = findViewById(R.id.error);
        submitButton = findViewById(R.id.submit);
        submitButton.setEnabled(false);
        shopNameInput.addTextChangedListener(new OnlineShopTextWatcher(this));
        shopEmailInput.addTextChangedListener(new OnlineShopTextWatcher2(this));
        shopNameInput.setOnTouchListener(new ShopNameTouchListener(this));
        shopEmailInput.setOnTouchListener(new ShopEmailTouchListener(this));
        shopNameClearButton.setOnClickListener(v -> shopNameInput.setText(""));
        shopEmailClearButton.setOnClickListener(v -> shopEmailInput.setText(""));
        submitButton.setOnClickListener(v -> submit());
    }

    /** Stores the shop when it has a name and its address is a web or mail address. */
    public void submit() {
        String name = shopNameInput.getText().toString().trim();
        String address = shopEmailInput.getText().toString().trim();
        if (name.isEmpty() || !(Patterns.WEB_URL.matcher(address).matches() || Patterns.EMAIL_ADDRESS.matcher(address).matches())) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        // stored here, and sent to the backend as an online shop
        long localId = PlaceSaver.createPlace(this, name, address);
        setResult(RESULT_OK, new Intent().putExtra("localLocationId", localId));
        finish();
    }
}
