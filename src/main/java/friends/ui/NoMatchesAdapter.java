/*
 * Shows one row, hidden until enabled, saying a friend query found nothing, with a button to try
 * again. All text and the button action come from the callback, which the owner must assign before
 * the row is created or bound.
 */
package friends.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;

import soltator.web.app.R;

/**
 * An adapter explaining to the user that his friend query did not return any results.
 */
public final class NoMatchesAdapter extends ToggleableAdapter {

    /**
     * Supplies the query and search term for the message and handles the try-again click.
     */
    public interface NoMatchesCallback {

        String getQuery();

        void onTrySearchAgain();

        String getSearchTerm();

    }

    public NoMatchesCallback callback;

    public NoMatchesAdapter(BinderAdapter host, FragmentActivity activity) {
        super(host, activity, false);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int i) {
        NoMatchesViewHolder viewHolder = (NoMatchesViewHolder) holder;
        // A non-empty term chooses the longer message. For example, term "contacts" and query
        // "ann" fill both arguments, while a null or empty term uses only the query.
        if (!TextUtils.isEmpty(callback.getSearchTerm())) {
            viewHolder.subtitle.setText(activity.getString(R.string.we_did_not_find_any_of_your_x_on_soltator_matching_y, callback.getSearchTerm(), callback.getQuery()));
        } else {
            viewHolder.subtitle.setText(activity.getString(R.string.we_did_not_find_any_of_your_friends_on_soltator_matching_y, callback.getQuery()));
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = com.stripe.android.a_2.f(parent, R.layout.no_matches_binder, parent, false);
        NoMatchesViewHolder holder = new NoMatchesViewHolder(view);

        // The listener reads the callback field at click time, so a callback assigned or replaced
        // after the holder is created is still used.
        holder.tryNewSearchButton.setOnClickListener(view1 -> callback.onTrySearchAgain());

        return holder;
    }

    /**
     * Viewholder with the explanation and a button to try a new search.
     */
    public static final class NoMatchesViewHolder extends RecyclerView.ViewHolder {

        public final TextView subtitle;

        public final View tryNewSearchButton;

        public NoMatchesViewHolder(View itemView) {
            super(itemView);
            subtitle = (TextView) itemView.findViewById(R.id.sub_title);
            tryNewSearchButton = itemView.findViewById(R.id.try_a_new_search);

        }
    }
}
