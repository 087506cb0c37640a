/*
 * Extends FilterListBinder over grapes and names each one by its getName value; the listener
 * passed in is only kept in a public field, and its interface declares no methods.
 */
package garvodex.adapters;

import com.soltator.databasemanager.vivinomodels.Grape;

import app.binder.BinderAdapter;

/** The grapes of the explore filters. */
public final class GrapeFilterAdapter extends FilterListBinder<Grape> {

    public interface GrapeFilterListener {
    }

    public final GrapeFilterListener listener;

    public GrapeFilterAdapter(BinderAdapter adapter, GrapeFilterListener listener) {
        super(adapter);
        this.listener = listener;
    }

    @Override
    public String nameOf(Grape grape) {
        return grape.getName();
    }
}
