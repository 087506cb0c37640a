/*
 * Reads the chosen years from the "selected_vintages" extra into selectedVintages, lists
 * getVintageYears in a VintageAdapter, and returns that same list under the same key with
 * RESULT_OK when the done action is picked. The adapter reaches the chosen years through
 * VintageListener, which holds the activity. Leaving the screen any other way sets no result here.
 */
package com.soltator.garvodex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.garvodex.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.filter.VintageAdapter;

/**
 * Picks vintage years for the explore filters: the years come newest first, the chosen ones
 * ("selected_vintages" in and out) are checked, and "done" hands them back.
 */
public class FilterSelectVintageActivity extends BaseActivity {
    /**
     * Starts empty, so without the extra no year is checked; when the extra is present it replaces
     * this list.
     */
    public ArrayList<Integer> selectedVintages = new ArrayList<>();
    public RecyclerView recyclerView;

    /** The listener the vintage list reads the chosen years through. */
    public static final class VintageListener implements VintageAdapter.VintageSelectionListener {
        public final FilterSelectVintageActivity activity;

        public VintageListener(FilterSelectVintageActivity activity) {
            this.activity = activity;
        }
    }

    /** This year back to 1950, newest first. */
    public static List<Integer> getVintageYears() {
        List<Integer> years = new ArrayList<>();
        // Counts down from the device's current year to 1950 inclusive, so a current year Y gives
        // Y − 1949 entries.
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 1950; year--) {
            years.add(year);
        }
        return years;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_select_vintage_activity);
        if (getIntent().hasExtra("selected_vintages")) {
            selectedVintages = (ArrayList<Integer>) getIntent().getSerializableExtra("selected_vintages");
        }
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets its own copy of the years; the chosen years live only in
        // selectedVintages.
        recyclerView.setAdapter(new VintageAdapter(new ArrayList<>(getVintageYears()), new VintageListener(this)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // The list handed back is the same object the adapter updates through VintageListener.
            setResult(RESULT_OK, new Intent().putExtra("selected_vintages", selectedVintages));
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
