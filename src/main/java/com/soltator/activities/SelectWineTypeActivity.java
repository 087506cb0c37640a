package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.soltator.databasemanager.othermodels.WineType;

import app.ui.adapters.WineTypeAdapter;
import soltator.web.app.R;

/**
 * Picks the wine type that the wine list shows; the choice is kept in the "wine_list" preferences
 * under "wine_type", and the current one is checked.
 */
public class SelectWineTypeActivity extends BaseFragmentActivity {
    public WineTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wine_type);
        String stored = getSharedPreferences("wine_list", 0).getString("wine_type", null);
        WineType selected = null;
        for (WineType type : WineType.values()) {
            if (type.name().equals(stored)) {
                selected = type;
            }
        }
        adapter = new WineTypeAdapter(this, selected);
        ListView list = findViewById(R.id.wine_types);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new WineTypeItemClickListener(this));
    }
}
