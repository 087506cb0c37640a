package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;

/**
 * Picks another wine for an entry of a scanned wine list, as the change-wine screen does; the list
 * of wines shows once laid out, opened at its first row.
 */
public class EditWineForWineListActivity extends WineListForChangeWine {
    public ListView listView;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        listView = wineListView;
        if (listView != null) {
            listView.post(new EditWineListScrollTask(this));
        }
    }
}
