/*
 * Loads a wine's vintages from the local database, newest year first. It turns each vintage into
 * one text row and shows the rows in a single-choice list with the current vintage checked. The
 * vintages list is kept as a field so a tapped position maps straight back to its vintage.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabaseHelper;
import soltator.web.app.R;

/**
 * The vintages of a wine ("ARG_WINE_ID" extra) side by side, year and average rating, newest
 * first; the one being looked at ("ARG_CURRENT_VINTAGE_ID" extra) is checked, and a row opens its
 * vintage.
 */
public class VintageComparisonActivity extends BaseFragmentActivity {
    public List<Vintage> vintages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vintage_comparison);
        long wineId = getIntent().getLongExtra("ARG_WINE_ID", 0L);
        long currentVintageId = getIntent().getLongExtra("ARG_CURRENT_VINTAGE_ID", 0L);
        // The wine id is bound to the ? placeholder instead of being pasted into the SQL; DESC on
        // the year column puts, say, 2019 ahead of 2015.
        vintages = AppDatabaseHelper.getVintageDao().queryRaw("WHERE T." + VintageDao.Properties.Wine_id.columnName + " = ? ORDER BY T."
                + VintageDao.Properties.Year.columnName + " DESC", String.valueOf(wineId));
        List<String> rows = new ArrayList<>();
        ListView list = findViewById(R.id.vintages);
        for (Vintage vintage : vintages) {
            VintageStatistics statistics = vintage.getLocal_statistics();
            // A vintage without statistics or without an average shows only its year; an average
            // of 3.86 adds "  ★ 3.9", formatted with the default locale's decimal sign.
            Float average = statistics != null ? statistics.getRatings_average() : null;
            rows.add(BuyingOptionsActivity.formatVintageYear(getResources(), vintage.getYear(), null) + (average != null ? String.format("  ★ %.1f", average) : ""));
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        for (int i = 0; i < vintages.size(); i++) {
            // The null check keeps an unsaved vintage's Long id from being unboxed; when no id
            // matches, including the default 0, no row is checked.
            if (vintages.get(i).getId() != null && vintages.get(i).getId() == currentVintageId) {
                list.setItemChecked(i, true);
            }
        }
        // Rows were built in the same order as vintages, so the tapped position indexes it
        // directly.
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, VintageDetailsActivity.class);
            intent.putExtra("VINTAGE_ID", vintages.get(position).getId());
            startActivity(intent);
        });
    }
}
