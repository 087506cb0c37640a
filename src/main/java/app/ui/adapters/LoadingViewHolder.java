package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for the last "Loading" card.
 */
public final class LoadingViewHolder extends RecyclerView.ViewHolder {

    /**
     * Needs no binding; the loading layout is shown as inflated.
     */
    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
