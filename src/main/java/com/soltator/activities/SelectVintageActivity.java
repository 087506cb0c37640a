package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.ui.VintageItemClickListener;
import app.ui.adapters.VintageAdapter;
import soltator.web.app.R;

/**
 * Lists the years a wine can have, newest first; the tapped year is returned (vintage_year,
 * local_wine_id, wine_type) or, for the vintage named by the VINTAGE_ID extra, created on the
 * server and added to the cart.
 */
public class SelectVintageActivity extends BaseActivity {
    public SoltatorGoRestInterface api;
    public VintageAdapter vintageAdapter;
    /** The vintage whose wine gets the picked year, or null to return the year. */
    public Vintage wine;
    public Long localWineId;
    public Integer wineType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vintage);
        api = AccountSession.getInstance().getRestInterface();
        if (getIntent().hasExtra("VINTAGE_ID")) {
            wine = AppDatabaseHelper.getVintageDao2().load(getIntent().getLongExtra("VINTAGE_ID", 0L));
        }
        if (getIntent().hasExtra("local_wine_id")) {
            localWineId = getIntent().getLongExtra("local_wine_id", 0L);
        }
        if (getIntent().hasExtra("wine_type")) {
            wineType = getIntent().getIntExtra("wine_type", 0);
        }
        List<Integer> years = new ArrayList<>();
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 1900; year--) {
            years.add(year);
        }
        vintageAdapter = new VintageAdapter(this, years, getIntent().getStringExtra("vintage_name"));
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(vintageAdapter);
        listView.setOnItemClickListener(new VintageItemClickListener(this));
    }
}
