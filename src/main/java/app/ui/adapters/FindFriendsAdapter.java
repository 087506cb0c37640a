/*
 * Shows a list of User objects in a RecyclerView: onCreateViewHolder inflates layoutRes into a
 * UserRowViewHolder, and onBindViewHolder binds the User at that position together with its bio.
 * The row count comes from items unless featuredUsersRemoved is set, which
 * toggleRemoveFeaturedUsers flips before redrawing the list.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiCallback;
import app.userui.UserRowViewHolder;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.ArrayList;

import soltator.web.app.R;

public final class FindFriendsAdapter extends RecyclerView.Adapter {

    public final ArrayList items = new ArrayList();
    public FragmentActivity activity;
    /**
     * Read on each onCreateViewHolder call, so a change only reaches rows inflated after it.
     */
    public int layoutRes = R.layout.find_friend_user_item;
    /** Whether the users are taken off the list; they stay in items and come back on the next toggle. */
    public boolean featuredUsersRemoved;

    public FindFriendsAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // items is untyped, so every element must be a User or this cast throws
        // ClassCastException.
        User user = (User) items.get(position);

        UserRowViewHolder userRowViewHolder = (UserRowViewHolder) holder;
        userRowViewHolder.bind(activity, new MultiCallback(this, 12), user, user.getBio());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View v = LayoutInflater.from(context)
                .inflate(layoutRes, parent, false);
        return new UserRowViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // With 5 items the list shows 5 rows, or 0 while featuredUsersRemoved is true.
        return items != null && !featuredUsersRemoved ? items.size() : 0;
    }

    public void toggleRemoveFeaturedUsers() {
        featuredUsersRemoved = !featuredUsersRemoved;
        notifyDataSetChanged();
    }
}
