/*
 * Single-row binder showing a fixed section title. The title is written into the holder when it is
 * created, and binding does nothing because the final title never changes. The binder always
 * reports exactly one row.
 */
package ui.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

import soltator.web.app.R;

public final class SectionBinder
        extends DataBinder
{
    public final String title;

    public SectionBinder(BinderAdapter host, String title) {
        super(host);
        this.title = title;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        SectionViewHolder holder = new SectionViewHolder(com.stripe.android.a_2.f(parent, R.layout.binder_section, parent, false));
        // Set at creation rather than in onBindViewHolder, which is why the bind method can stay
        // empty.
        holder.titleView.setText(title);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder untypedHolder, int position) {

    }

    @Override
    public final int getItemCount2() {
        return 1;
    }

    public static
    final class SectionViewHolder
            extends RecyclerView.ViewHolder
    {
        public final TextView titleView;

        public SectionViewHolder(View view) {
            super(view);
            titleView = view.findViewById(android.R.id.text1);
        }
    }
}
