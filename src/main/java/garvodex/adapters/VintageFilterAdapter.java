/*
 * Extends FilterListBinder over vintage years and names each year by its decimal text, so 2015
 * gives "2015" and a null year gives "null"; the stored listener's interface declares no methods.
 */
package garvodex.adapters;

import app.binder.BinderAdapter;

/** The vintage years of the explore filters. */
public final class VintageFilterAdapter extends FilterListBinder<Integer> {

    public interface VintageFilterListener {
    }

    public final VintageFilterListener listener;

    public VintageFilterAdapter(BinderAdapter adapter, VintageFilterListener listener) {
        super(adapter);
        this.listener = listener;
    }

    @Override
    public String nameOf(Integer year) {
        return String.valueOf(year);
    }
}
