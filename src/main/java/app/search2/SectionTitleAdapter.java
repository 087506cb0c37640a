/*
 * Binds a single row that shows a section heading from a string resource. SearchHomeAdapter adds
 * one of these above each history section. The row count is fixed at 1, and binding only sets the
 * title text on the view held by the holder.
 */
package app.search2;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

import soltator.web.app.R;

public final class SectionTitleAdapter extends DataBinder {
    /**
     * A string resource id, passed to TextView.setText(int), which resolves it to text.
     */
    public int titleRes;

    public static final class SectionTitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up in a field initializer, which runs after super has stored the inflated
         * R.layout.sort_filter_title view.
         */
        public final TextView titleView = (TextView) itemView.findViewById(R.id.sort_filter_title);

        public SectionTitleViewHolder(ViewGroup viewGroup) {
            super(com.stripe.android.a_2.f(viewGroup, R.layout.sort_filter_title, viewGroup, false));
        }
    }

    public SectionTitleAdapter(BinderAdapter binderAdapter, int titleRes) {
        super(binderAdapter);
        this.titleRes = titleRes;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((SectionTitleViewHolder) viewHolder).titleView.setText(this.titleRes);
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new SectionTitleViewHolder(viewGroup);
    }
}
