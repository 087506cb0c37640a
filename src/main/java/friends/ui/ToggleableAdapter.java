/*
 * Serves as the base for list sections that appear as one row shown or hidden by a flag. enable
 * and disable change the flag and call notifyDataChanged only when its value actually changes, so
 * repeated calls cause no extra refresh.
 */
package friends.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

/**
 * Abstract toggleable adapter.
 */
public abstract class ToggleableAdapter<T extends RecyclerView.ViewHolder> extends DataBinder<T> {

    public BinderAdapter host;
    public final FragmentActivity activity;
    public boolean enabled;

    /**
     * Subclasses use activity for strings and resources and pass their starting visibility as
     * enabled.
     */
    public ToggleableAdapter(BinderAdapter host, FragmentActivity activity, boolean enabled) {
        super(host);
        this.host = host;
        this.activity = activity;
        this.enabled = enabled;
    }

    public final void enable() {
        if (!enabled) {
            enabled = true;
            notifyDataChanged();
        }
    }

    public final void disable() {
        if (enabled) {
            enabled = false;
            notifyDataChanged();
        }
    }

    /**
     * An adapter is just one item in the full list.
     *
     * @return 1 if enabled, 0 otherwise.
     */
    @Override public int getItemCount2() {
        return enabled ? 1 : 0;
    }
}
