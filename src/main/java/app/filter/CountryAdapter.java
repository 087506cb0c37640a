/*
 * Shows a list of countries as filter rows, each with a flag, a name and a check mark. The
 * listener decides, at bind time, whether each country is selected or disabled. Taps are handled
 * by a CountryClickListener built from this adapter, the row's country and its holder.
 */
package app.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.views.ViewUtils;
import com.soltator.garvodex.R;
import com.soltator.garvodex.fragments.CountryFragment;

import app.ui.holders.FilterViewHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class CountryAdapter extends RecyclerView.Adapter
{
  /**
   * Backs every row, and getItemCount reads its size, so it must not be null.
   */
  public List<Country> countries;
  public CountryAdapter.CountryFilterListener listener;

  public CountryAdapter(List<Country> countries, CountryAdapter.CountryFilterListener listener)
  {
    this.countries = countries;
    this.listener = listener;
  }


  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos)
  {
    // The cast holds because onCreateViewHolder only ever creates FilterViewHolder instances.
    FilterViewHolder holder = (FilterViewHolder) viewHolder;
    final Country country = countries.get(pos);

    // A fresh click listener is set on each bind because holders are recycled, so the listener
    // must capture the country now shown.
    holder.itemView.setOnClickListener(new CountryClickListener(this, country, holder));

    holder.icon.setImageDrawable(ViewUtils.getCountryFlagDrawable(holder.itemView.getContext(), country.getCode()));
    holder.label.setText(country.getName());

    // Both visibility and alpha are set in each branch, so a recycled holder never keeps the
    // previous row's check mark or dimming.
    if (listener.isCountrySelected(country)) {
      holder.check.setVisibility(View.VISIBLE);
    } else {
      holder.check.setVisibility(View.GONE);
    }

    if (listener.isCountryDisabled(country)) {
      holder.itemView.setAlpha(0.5f);
    } else {
      holder.itemView.setAlpha(1f);
    }
  }

  @Override
  public final int getItemCount()
  {
    return countries.size();
  }

  @NonNull
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_binder_item, parent, false);
    return new FilterViewHolder(v);
  }

  /**
   * The adapter calls only isCountrySelected and isCountryDisabled, on every bind.
   */
  public interface CountryFilterListener
  {
    void onCountryClicked(Country country);

    boolean isCountrySelected(Country country);

    ArrayList<Country> getCountries(CountryFragment.CountryType type);

    boolean isCountryDisabled(Country country);
  }
}
