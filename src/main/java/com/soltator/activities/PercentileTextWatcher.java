/*
 * Saves each edit in a percentile row to the wine list preferences, under the prefKey of the item
 * at the holder's adapter position. The position is read on every change, so a recycled holder
 * writes to the key of the item it currently shows.
 */
package com.soltator.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.CoreApplication;

public final class PercentileTextWatcher implements TextWatcher {
    public final OverridePercentileActivity.PercentileAdapter adapter;
    public final OverridePercentileActivity.PercentileAdapter.PercentileViewHolder holder;

    @Override
    public final void afterTextChanged(Editable editable) {
        OverridePercentileActivity.PercentileItem item = (OverridePercentileActivity.PercentileItem) this.adapter.items.get(this.holder.getAdapterPosition());
        try {
            // Only whole numbers are stored. Empty or non-numeric text such as "12a" makes
            // parseInt throw, the exception is ignored and the stored value stays as it was.
            CoreApplication.instance.getWineListPreferences().edit().putInt(item.prefKey, Integer.parseInt(editable.toString())).apply();
        } catch (Exception e) {
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public PercentileTextWatcher(OverridePercentileActivity.PercentileAdapter percentileAdapter, OverridePercentileActivity.PercentileAdapter.PercentileViewHolder percentileViewHolder) {
        this.adapter = percentileAdapter;
        this.holder = percentileViewHolder;
    }
}
