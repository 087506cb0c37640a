/*
 * Binds the optional "show all" row under the recent searches. The row exists only while
 * showAllVisible is true, which SearchHomeAdapter sets when there are more than 3 recent searches.
 * Binding attaches a ShowAllClickListener to the placeholder layout. That listener expands the
 * recent list and sets showAllVisible back to false, which removes the row from the count.
 */
package app.search2;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

import soltator.web.app.R;

public final class ShowAllAdapter extends DataBinder {
    public static final int reservedFlag = 0;
    /**
     * Always the SearchHomeAdapter in practice, because ShowAllClickListener casts it to one.
     */
    public final ShowAllListener listener;
    /**
     * Defaults to false, so the row is hidden until SearchHomeAdapter turns it on.
     */
    public boolean showAllVisible;

    public static final class ShowAllViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout placeholder;

        public ShowAllViewHolder(ViewGroup viewGroup) {
            super(com.stripe.android.a_2.f(viewGroup, R.layout.show_all_filter, viewGroup, false));
            TextView showAllText = (TextView) this.itemView.findViewById(R.id.show_all_TextView);
            placeholder = (LinearLayout) this.itemView.findViewById(R.id.show_all_placeholder);
        }
    }

    public interface ShowAllListener {
    }

    public ShowAllAdapter(BinderAdapter binderAdapter, ShowAllListener showAllListener) {
        super(binderAdapter);
        this.listener = showAllListener;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((ShowAllViewHolder) viewHolder).placeholder.setOnClickListener(new ShowAllClickListener(this.listener));
    }

    @Override
    public final int getItemCount() {
        return this.showAllVisible ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new ShowAllViewHolder(viewGroup);
    }
}
