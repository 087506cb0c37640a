/*
 * Shows one row, hidden until enabled, that holds a nested list of featured users driven by a
 * FindFriendsAdapter. The holder for the recommended_featured_users layout attaches that inner
 * adapter to its list. Each bind refreshes the inner adapter and wires the show-all button to
 * toggleRemoveFeaturedUsers on it.
 */
package friends.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.ui.adapters.FindFriendsAdapter;

import soltator.web.app.R;

/**
 * An adapter with the recommended featured users.
 */
public final class FeaturedUsersAdapter extends ToggleableAdapter {

    /**
     * One inner adapter is shared by every holder this row creates, so refreshing it in bind
     * updates whichever list is showing it.
     */
    public FindFriendsAdapter usersAdapter;

    public FeaturedUsersAdapter(BinderAdapter host, FragmentActivity activity) {
        // Passing false keeps the row hidden, with a count of zero, until enable is called.
        super(host, activity, false);
        usersAdapter = new FindFriendsAdapter(activity);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FeaturedUsersViewHolder holder = (FeaturedUsersViewHolder) viewHolder;
        usersAdapter.notifyDataSetChanged();
        // The listener is set again on each bind, replacing the one from the previous bind.
        holder.showAllButton.setOnClickListener(v -> usersAdapter.toggleRemoveFeaturedUsers());
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = com.stripe.android.a_2.f(parent, R.layout.recommended_featured_users, parent, false);
        FeaturedUsersViewHolder viewHolder = new FeaturedUsersViewHolder(view);
        viewHolder.recyclerView.setAdapter(usersAdapter);
        return viewHolder;
    }

    /**
     * Viewholder with the list of users.
     */
    public static final class FeaturedUsersViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;
        public final View showAllButton;

        public FeaturedUsersViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            showAllButton = itemView.findViewById(R.id.show_all);
        }
    }
}
