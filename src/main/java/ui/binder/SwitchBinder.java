/*
 * Single-row binder with a title and a switch. Creating the holder sets the switch from checked
 * and attaches a kind-0 CheckedChangeListener. That listener writes each toggle back into checked
 * and expands or collapses a list binder. It reaches that list binder by casting listener to
 * MultiCallback, so the listener passed in must be one.
 */
package ui.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

import soltator.web.app.R;

public final class SwitchBinder
    extends DataBinder
{
    public interface SwitchListener {
    }

    public final String title;
    public final SwitchListener listener;
    /**
     * Read only when a holder is created; CheckedChangeListener keeps it up to date.
     */
    public boolean checked;

    public SwitchBinder(BinderAdapter host, String title, boolean checked, SwitchListener listener) {
        super(host);
        this.title = title;
        this.checked = checked;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        SwitchViewHolder holder = new SwitchViewHolder(com.stripe.android.a_2.f(parent, R.layout.binder_switch, parent, false));
        holder.titleView.setText(title);
        // The state is applied before the listener is attached, so setting the initial value does
        // not trigger an expand or collapse.
        holder.switchView.setChecked(checked);
        holder.switchView.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public final int getItemCount2() {
        return 1;
    }

    public static final class SwitchViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final SwitchCompat switchView;

        public SwitchViewHolder(View view) {
            super(view);
            titleView = view.findViewById(android.R.id.text1);
            switchView = view.findViewById(R.id.binder_switch);
        }
    }
}
