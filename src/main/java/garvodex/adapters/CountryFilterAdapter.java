package garvodex.adapters;

import com.soltator.databasemanager.vivinomodels.Country;

import app.binder.BinderAdapter;

/** The countries of the explore filters; those the chosen styles and types rule out are dimmed. */
public final class CountryFilterAdapter extends FilterListBinder<Country> {

    public interface CountryFilterListener {
        boolean isExcluded(Country country);
    }

    public final CountryFilterListener listener;

    public CountryFilterAdapter(BinderAdapter adapter, CountryFilterListener listener) {
        super(adapter);
        this.listener = listener;
    }

    @Override
    public String nameOf(Country country) {
        return country.getName();
    }

    @Override
    public boolean isExcluded(Country country) {
        return listener.isExcluded(country);
    }
}
