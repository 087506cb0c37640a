/*
 * Shows a single spinner row in the host list while enabled. It starts disabled and binds nothing,
 * and its holder only wraps the view made for the loading_binder layout.
 */
package friends.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;

import soltator.web.app.R;

/**
 * A loading indicator in the form of a loading spinner.
 */
public final class LoadingAdapter extends ToggleableAdapter {

    public LoadingAdapter(BinderAdapter host, FragmentActivity activity) {
        // With false, getItemCount2 returns 0 until enable is called.
        super(host, activity, false);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Nothing to bind.
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = com.stripe.android.a_2.f(parent, R.layout.loading_binder, parent, false);
        return new LoadingViewHolder(view);
    }

    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
