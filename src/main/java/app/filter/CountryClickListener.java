package app.filter;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Country;

import app.ui.holders.FilterViewHolder;

public final class CountryClickListener implements View.OnClickListener {
    public final CountryAdapter adapter;
    public final FilterViewHolder holder;
    public final Country country;

    public CountryClickListener(CountryAdapter adapter, Country country, FilterViewHolder holder) {
        this.adapter = adapter;
        this.country = country;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The host updates the selection first, so the rebind below shows the new check state.
        adapter.listener.onCountryClicked(country);
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}
