/*
 * Shows one message row, hidden until enabled, telling the user no friends were found. The text is
 * rebuilt on each bind from a format string filled with the search term that the callback
 * supplies.
 */
package friends.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;

import soltator.web.app.R;

/**
 * An adapter explaining to the user that none of his friends were found on Soltator.
 */
public final class NoFriendsAdapter extends ToggleableAdapter {

    public interface NoFriendsCallback {
        /**
         * Callback method for the search term.
         *
         * @return The search term.
         */
        String getSearchTerm();
    }

    /**
     * The owner assigns this after construction, and bindViewHolder calls it without a null check,
     * so it must be set before the row is bound.
     */
    public NoFriendsCallback callback;

    public NoFriendsAdapter(BinderAdapter host, FragmentActivity activity) {
        super(host, activity, false);
    }

    /**
     * The message is rebuilt on every bind, so a changed search term appears once the row is
     * refreshed; for example, the term "contacts" fills the one format argument.
     */
    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((NoFriendsViewHolder) viewHolder).message.setText(activity.getString(R.string.you_are_a_true_trendsetter_we_have_not_found_soltator_users_amongst_your_x, callback.getSearchTerm()));
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = com.stripe.android.a_2.f(parent, R.layout.no_friends_binder, parent, false);
        return new NoFriendsViewHolder(view);
    }

    /**
     * Viewholder with the explanation.
     */
    public static final class NoFriendsViewHolder extends RecyclerView.ViewHolder {

        public final TextView message;

        public NoFriendsViewHolder(View itemView) {
            super(itemView);
            // The message view is found by the title id from com.facebook.R, not by an id from the
            // app's R.
            message = (TextView) itemView.findViewById(com.facebook.R.id.title);
        }
    }
}
