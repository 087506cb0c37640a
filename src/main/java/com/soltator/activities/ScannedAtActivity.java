package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;
import app.vintage.scanlocation.ScannedAtAdapter;
import services.AppComponent;
import services.ServiceLocator;
import soltator.web.app.R;

/**
 * Picks where a wine was had: the user's places, places nearby and online shops. The picked place
 * is stored on the user's wine and its local id returned (extra "localLocationId"); with
 * return_directly set, only its local id is returned.
 */
public class ScannedAtActivity extends AppCompatActivity {
    public static final int ADD_PLACE = 2013;
    public ScannedAtAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.where_did_you_have_it);
        long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        UserVintage userVintage = localUserVintageId != 0L ? AppDatabaseHelper.getUserVintageDao2().load(localUserVintageId) : null;
        long localLabelId = getIntent().getLongExtra("local_label_id", 0L);
        LabelScan labelScan = localLabelId != 0L ? AppDatabaseHelper.getLabelScanDao2().load(localLabelId) : userVintage != null ? userVintage.getLabelScan() : null;
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        Vintage vintage = vintageId != 0L ? AppDatabaseHelper.getVintageDao2().load(vintageId) : null;
        Location location = lastLocation();
        double latitude = location != null ? location.getLatitude() : 0.0d;
        double longitude = location != null ? location.getLongitude() : 0.0d;
        adapter = new ScannedAtAdapter(this, getIntent().getBooleanExtra("return_directly", false), latitude, longitude, userVintage, labelScan, vintage, localUserVintageId, true,
                ServiceLocator.get(getApplicationContext(), AppComponent.class).getActionDispatcher(), Analytics.getInstance());
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
    }

    /** The place or online shop added on its screen is picked. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PLACE && resultCode == RESULT_OK && data != null) {
            adapter.saveScanLocation(AppDatabaseHelper.getPlaceDao2().load(data.getLongExtra("localLocationId", 0L)));
        }
    }

    /** The last position the device knows, or null without one (or without the permission). */
    private Location lastLocation() {
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Opens the screen that adds a place (name, address and its spot on the map) or an online shop (name and address). */
    public void askForNewPlace(boolean online) {
        startActivityForResult(new Intent(this, online ? AddOnlineShopActivity.class : AddPlaceActivity.class), ADD_PLACE);
    }
}
