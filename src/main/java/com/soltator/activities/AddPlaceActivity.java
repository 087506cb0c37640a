/*
 * Collects a new place from two text fields and a tapped map spot, then saves it on this device.
 * The activity passes itself to each helper (the two text watchers, a layout listener on the root
 * view and the map callback), so the screen's state sits in public fields. The map arrives later
 * through getMapAsync on a fragment committed at once. Saving reads the fields in
 * onOptionsItemSelected, inserts a Place and returns its row id.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.SupportMapFragment;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Place;

import app.database.AppDatabaseHelper;
import app.map.MapController;
import app.ui.AddPlaceLayoutListener;
import app.ui.AddPlaceMapCallback;
import app.ui.AddPlaceTextWatcher;
import soltator.web.app.R;

/**
 * Adds a place where a wine was had: its name, its address and its spot, tapped on the map. Save
 * (enabled once all three are given) stores it on this device and returns its local id as
 * "localLocationId".
 */
public class AddPlaceActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0;

    public MapController map;
    public EditText nameInput;
    public EditText addressInput;
    public MenuItem saveMenuItem;
    public zc.b_2 markerIcon;
    public boolean locationSelected;
    public boolean keyboardVisible;
    public double latitude;
    public double longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_place);
        nameInput = findViewById(R.id.place_name);
        addressInput = findViewById(R.id.place_address);
        nameInput.addTextChangedListener(new AddPlaceTextWatcher(this));
        addressInput.addTextChangedListener(new AddPlaceTextWatcher(this));
        View root = findViewById(R.id.add_place_root);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new AddPlaceLayoutListener(this, root));
        SupportMapFragment mapFragment = new SupportMapFragment();
        // commitNow attaches the fragment before the next line runs, so the map request below is
        // made on an attached fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commitNow();
        // The map comes back later on the main thread and is wrapped in a MapController before the
        // callback sees it.
        mapFragment.getMapAsync(googleMap -> new AddPlaceMapCallback(this).onMapReady(new MapController(googleMap)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        saveMenuItem = menu.add(Menu.NONE, R.id.save, Menu.NONE, R.string.save_place);
        saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Starts disabled so Save can't be tapped before the inputs are complete.
        saveMenuItem.setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            Address address = new Address();
            // Only the street part of the address is filled, from the trimmed text.
            address.street = addressInput.getText().toString().trim();
            Place place = new Place();
            place.setName(nameInput.getText().toString().trim());
            place.setAddress(address);
            // Both coordinates are stored as they stand; until they are set they keep the double
            // default 0.0.
            place.setLat(latitude);
            place.setLng(longitude);
            long localId = AppDatabaseHelper.getPlaceDao2().insert(place);
            setResult(RESULT_OK, new Intent().putExtra("localLocationId", localId));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
