/*
 * Shows a loading row and uses its binding as the trigger for the next page: each bind calls
 * onSuccess on the listener given to the constructor. The binder never calls start(), so its
 * BaseBinder row count stays zero until something else starts it.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.LazyLoadingListFragment;
import com.soltator.elbevik.R;

import java.io.IOException;

import app.binder.BinderAdapter;
import app.tasks.ResultListener;

public final class LoadingBinder extends BaseBinder {

    public ResultListener loadCallback;

    public LoadingBinder(BinderAdapter adapter, ResultListener callback) {
        super(adapter);
        this.loadCallback = callback;
    }

    /**
     * Reports an error at once to the listener passed in, which must be a LazyLoadingListFragment
     * for the cast to succeed.
     */
    @Override
    public final synchronized void execute(ResultListener callback) throws IOException {
        ((LazyLoadingListFragment) callback).onError();
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        LoadingHolder h = (LoadingHolder) holder;
        // This runs on every bind, so bringing the row back into view fires onSuccess again.
        loadCallback.onSuccess();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.market_loading, parent, false);
        return new LoadingHolder(v);
    }

    public static final class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }
}
