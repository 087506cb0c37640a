/*
 * Applies a wine type choice. The type's enum name is saved as wine_type in the wine_list
 * preferences, the tapped row gets a checkmark and the adapter's selectedType is updated. The
 * activity then closes 100 ms later.
 */
package com.soltator.activities;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltator.databasemanager.othermodels.WineType;

import soltator.web.app.R;

public final class WineTypeItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectWineTypeActivity activity;

    public WineTypeItemClickListener(SelectWineTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, final View view, int i, long j) {
        final WineType selectedItem = (WineType) adapterView.getItemAtPosition(i);
        this.activity.getSharedPreferences("wine_list", 0).edit().putString("wine_type", selectedItem.name()).apply();
        ((TextView) view.findViewById(R.id.txtWineType))
                .setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this.activity, R.drawable.icon_checkmark), null);
        // The checkmark is set on the tapped row directly, and the adapter is told to redraw with
        // the new selection.
        this.activity.adapter.selectedType = selectedItem;
        this.activity.adapter.notifyDataSetChanged();
        // A Handler made here posts to the current thread's looper, which is the main thread for a
        // click; the short delay lets the updated list appear before finish().
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                activity.finish();
            }
        }, 100);
    }
}
