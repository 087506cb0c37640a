/*
 * Builds a Price for a user vintage and saves it. onCreate loads the vintage when the extra is
 * non-zero and sends the place row to the online or offline picker, whose result fills
 * localLocationId. The done item then checks the amount, saves the price through ServiceLocator,
 * attaches it to the vintage with a backend request, and hands back its id as price_id.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.misc.CurrencyResolver;
import app.storage.ServiceLocator;
import app.ui.AddPriceCheckedListener;
import app.callbacks.EmptyCallback;
import soltator.web.app.R;

/**
 * Records what the user paid for their wine (LOCAL_USER_VINTAGE_ID extra): the amount, how many
 * bottles when several were bought, and where (picked as on the rating screen).
 */
public class AddPriceActivity extends AppCompatActivity {
    /**
     * Request code that ties the picker's result back in onActivityResult.
     */
    public static final int PICK_PLACE = 2011;
    public MenuItem saveMenuItem;
    public EditText amountInput;
    public EditText extraInput;
    public TextView extraLabel;
    public UserVintage userVintage;
    /**
     * Boxed so it stays null until a place is picked; in that case the price is saved with no
     * location.
     */
    public Long localLocationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_price);
        // 0 stands for a missing extra, and then no vintage is loaded.
        long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        userVintage = localUserVintageId != 0L ? AppDatabaseHelper.getUserVintageDao2().load(localUserVintageId) : null;
        amountInput = findViewById(R.id.amount);
        extraInput = findViewById(R.id.bottle_quantity);
        extraLabel = findViewById(R.id.bottle_quantity_label);
        ((CheckBox) findViewById(R.id.several_bottles)).setOnCheckedChangeListener(new AddPriceCheckedListener(this));
        findViewById(R.id.place).setOnClickListener(view -> startActivityForResult(
                new Intent(this, network.NetworkUtils.isOnline() ? ScannedAtActivity.class : ScannedAtOfflineActivity.class).putExtra("return_directly", true), PICK_PLACE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PLACE && resultCode == RESULT_OK && data != null) {
            // A result without the extra yields 0 here.
            localLocationId = data.getLongExtra("localLocationId", 0L);
            ((TextView) findViewById(R.id.place)).setText(AppDatabaseHelper.getPlaceDao2().load(localLocationId).getName());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        saveMenuItem = menu.findItem(R.id.action_done);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_done) {
            return super.onOptionsItemSelected(item);
        }
        String amount = amountInput.getText().toString().trim();
        // Returning true consumes the tap and keeps the screen open with the error shown.
        if (TextUtils.isEmpty(amount)) {
            amountInput.setError(getString(R.string.add_price_missing));
            return true;
        }
        float parsedAmount;
        try {
            // For example "12.5" gives 12.5f, while "12,5" throws and is reported like a blank
            // amount.
            parsedAmount = Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            amountInput.setError(getString(R.string.add_price_missing));
            return true;
        }
        Price price = new Price();
        price.setAmount(parsedAmount);
        price.setCurrency(CurrencyResolver.resolveCurrency().getCurrencyCode());
        String bottles = extraInput.getText().toString().trim();
        // The count is used only while its field is on screen and not blank: "6" gives 6, while a
        // hidden or empty field gives 1.
        price.setBottle_quantity(extraInput.isShown() && !bottles.isEmpty() ? Integer.parseInt(bottles) : 1);
        // the screen asks no bottle size: the price is for standard bottles (volume 1, 0.75 l)
        price.setBottle_type_id(1L);
        price.setLocationId(localLocationId);
        // The value savePrice returns becomes the price's id, the one returned below as price_id.
        price.setId(ServiceLocator.savePrice(price));
        if (userVintage != null) {
            userVintage.setLocal_price(price);
            // Persists the link to the new price on this device before the server request is
            // queued.
            userVintage.update();
            // her wine the backend knows (the wine page's log gives no other) takes the new price there too
            AccountSession.getInstance().getRestInterface().priceUserVintage(userVintage.getId(), new com.soltator.requestbodies.Price(price)).enqueue(new EmptyCallback<>());
        }
        setResult(RESULT_OK, new Intent().putExtra("price_id", price.getId()));
        finish();
        return true;
    }
}
