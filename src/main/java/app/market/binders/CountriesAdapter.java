/*
 * Shows one row per country in a list of top countries, each row holding the country's name in the
 * app's chosen locale, its flag as a leading drawable and its share as a whole-number percentage.
 * The list and the Context are fixed at construction. RecyclerView asks getItemCount for the size,
 * inflates rows through onCreateViewHolder and fills each one in onBindViewHolder.
 */
package app.market.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.TopCountriesOfUse;
import com.soltator.views.ViewUtils;

import app.locale.LocaleProvider;

import java.util.List;
import java.util.Locale;

public final class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.CountryHolder> {

    /**
     * Kept by reference and may be null, in which case the adapter reports zero rows.
     */
    public final List<TopCountriesOfUse> countries;
    /**
     * Used to resolve flag drawables and the percentage format string while rows are bound.
     */
    public final Context context;

    public CountriesAdapter(Context context, List<TopCountriesOfUse> topCountries) {
        this.context = context;
        this.countries = topCountries;
    }

    @Override
    public final void onBindViewHolder(CountryHolder holder, int position) {
        // Position comes from RecyclerView and stays below getItemCount, so it is a valid index
        // here.
        TopCountriesOfUse country = countries.get(position);

        // country.country is used as the region code. getDisplayCountry() names it in the app's
        // chosen locale, or returns the code itself when no name is known.
        String localizedCountry = new Locale(LocaleProvider.getInstance().getLocale().getLanguage(), country.country).getDisplayCountry(LocaleProvider.getInstance().getLocale());

        holder.countryName.setText(localizedCountry);
        // The flag is placed on the left. Passing null for the other three sides leaves them
        // empty.
        holder.countryName.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(context, country.country), null, null, null);
        // The cast truncates toward zero, so a share of 37.9 shows as 37.
        holder.percentage.setText(context.getString(R.string.x_percent, (int) country.percent));
    }

    @Override
    public final int getItemCount() {
        // Gives zero rows for a null list, so the adapter can be built before data arrives.
        return countries != null ? countries.size() : 0;
    }

    @Override
    public final CountryHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new CountryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mostly_planted_item_binder, parent, false));
    }

    public static final class CountryHolder extends RecyclerView.ViewHolder {

        public final TextView countryName;
        public final TextView percentage;

        public CountryHolder(View itemView) {
            super(itemView);

            // Both ids come from the mostly_planted_item_binder row layout that onCreateViewHolder
            // inflates.
            countryName = (TextView) itemView.findViewById(R.id.country);
            percentage = (TextView) itemView.findViewById(R.id.percentage);
        }
    }
}
