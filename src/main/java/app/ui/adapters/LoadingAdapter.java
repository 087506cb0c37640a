/*
 * A data binder that adds one loading row to its BinderAdapter while visible is true and no row
 * when it is false. createViewHolder inflates binder_stardust_loading into a LoadingViewHolder.
 * bindViewHolder leaves the row as it was inflated, so the row carries no data for its position.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

import com.stripe.android.a_2;
import com.soltator.views.StardustTextureView;

import soltator.web.app.R;

public final class LoadingAdapter extends DataBinder {

    /**
     * getItemCount2 reads this on each call, so a change counts only from the next time the
     * adapter asks.
     */
    public boolean visible = true;

    public LoadingAdapter(BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {

        LoadingViewHolder holder =
                new LoadingViewHolder(a_2.f(parent, R.layout.binder_stardust_loading, parent, false));
        return holder;
    }

    @Override
    public int getItemCount2() {
        return visible ? 1 : 0;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;

    }



    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View view) {
            super(view);
            StardustTextureView texture = view.findViewById(R.id.chip_group_stardust);

        }
    }

}
