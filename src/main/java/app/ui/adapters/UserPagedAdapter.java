/*
 * Shows a paged list of users in a RecyclerView, with one extra loading row at the end while
 * loadState is RUNNING. Items are read from the differ's paged list, or from its snapshot when no
 * list is set, and diffCallback decides which rows changed between lists. setLoadState redraws the
 * whole list so the row count and the last row's view type change together.
 */
package app.ui.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.paging.PagedDiffer;
import app.paging.PagedItemAdapter;
import app.paging.PagedItemList;
import app.state.LoadState;
import app.userui.UserRowViewHolder;

import com.soltator.databasemanager.vivinomodels.User;

import soltator.web.app.R;

public final class UserPagedAdapter extends PagedItemAdapter<User, RecyclerView.ViewHolder> {

    public final FragmentActivity activity;

    /**
     * Rows match when their ids are equal, and their contents match when toString gives the same
     * text, so a change that toString does not show is not redrawn. getId of the old item must not
     * be null.
     */
    public static final DiffUtil.ItemCallback<User> diffCallback = new DiffUtil.ItemCallback<User>() {

        /**
         * Called to check whether two objects represent the same item.
         *
         * @return True if the two items represent the same object or False if they are different.
         */
        @Override
        public boolean areItemsTheSame(User oldItem, User newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(User oldItem, User newItem) {
            return oldItem.toString().equals(newItem.toString());
        }
    };
    public LoadState loadState;

    /** Adds or drops the trailing loading row as the list's load state changes. */
    public void setLoadState(LoadState loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public UserPagedAdapter(FragmentActivity activity) {
        super(diffCallback);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserRowViewHolder) {
            PagedDiffer<User> pagedDiffer = differ;
            PagedItemList<User> pagedList = pagedDiffer.pagedList;
            Object item;
            if (pagedList == null) {
                PagedItemList<User> snapshot = pagedDiffer.snapshot;
                if (snapshot == null) {
                    throw new IndexOutOfBoundsException("Item count is zero, getItem() call is invalid");
                }
                item = snapshot.get(position);
            } else {
                // loadAround lets the paged list fetch pages near the bound position before the
                // item is read.
                pagedList.loadAround(position);
                item = pagedDiffer.pagedList.get(position);
            }
            final User user = (User) item;
            // A null item leaves the holder as it was.
            if (user != null) {
                ((UserRowViewHolder) holder).bind(activity, new com.facebook.appevents.ml.b_2(this, 7), user, user.getBio());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_ITEM rows use the full-width user layout and TYPE_LOADING rows use the loading
        // layout.
        return viewType == TYPE_ITEM ?
                new UserRowViewHolder(com.stripe.android.a_2.f(parent, R.layout.find_friend_user_item_full_width, parent, false))
                : new LoadingViewHolder(com.stripe.android.a_2.f(parent, R.layout.explore_results_loading, parent, false));
    }

    /**
     * With 20 users loaded and loadState RUNNING this returns 21; in any other state it returns
     * 20.
     */
    @Override
    public int getItemCount() {
        // One extra row for the loading indicator while a page is being fetched
        return super.getItemCount() + (
                (LoadState.RUNNING.equals(loadState)
                ) ? 1 : 0
        );
    }

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_LOADING = 0;

    @Override
    public int getItemViewType(int position) {

        // With 21 rows, position 20 is the loading row; when loadState is not RUNNING no position
        // gets TYPE_LOADING.
        if (LoadState.RUNNING.equals(loadState) && position == getItemCount() - 1) {
            return TYPE_LOADING;
        } else {
            return TYPE_ITEM;
        }
    }
}
