/*
 * Backs a list view with a list of Rank entries, one row per entry in list order. getView reuses a
 * recycled row or inflates item_rank, always sets the description, and shows the place and alias
 * only for ranked user rows, in bold when the row's user id equals the userId given at
 * construction.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltator.jsonModels.Rank;

import java.util.List;

import soltator.web.app.R;

/**
 * Rows of a ranking: a user's place, name and description (the given user's own row in bold), or
 * a row with only its description, such as the one that switches the list.
 */
public class RankListAdapter extends BaseAdapter {
    public final Context context;
    public final List<Rank> rankings;
    public final long userId;

    public RankListAdapter(Context context, List<Rank> rankings, long userId) {
        this.context = context;
        this.rankings = rankings;
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return rankings.size();
    }

    @Override
    public Object getItem(int position) {
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows its row's place rather than its entry
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the state of its last entry, so the name's visibility is set on
        // both paths below and its typeface on every ranked row.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false);
        Rank rank = rankings.get(position);
        TextView name = view.findViewById(R.id.name);
        TextView description = view.findViewById(R.id.description);
        description.setText(rank.description);
        if (rank.item_view_type == 0 && rank.user != null) {
            name.setVisibility(View.VISIBLE);
            // For example, rank 3 with the alias Alias shows "3. Alias".
            name.setText(rank.rank + ". " + rank.user.getAlias());
            // The id is checked for null first because == against the long userId unboxes it,
            // which would throw on null.
            boolean own = rank.user.getId() != null && rank.user.getId() == userId;
            name.setTypeface(null, own ? Typeface.BOLD : Typeface.NORMAL);
        } else {
            name.setVisibility(View.GONE);
        }
        return view;
    }
}
