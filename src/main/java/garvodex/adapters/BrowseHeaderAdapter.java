/*
 * Shows one header row whose text depends on two things: a stored "profile_modified" preference
 * read from CoreApplication's wine-list preferences, and the hasPriorSearch flag. The header's
 * search view gets an ActionClickListener that carries this binder. The text is chosen again on
 * every bind, so a preference change shows up the next time the row is bound.
 */
package garvodex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.misc.ActionClickListener;

import com.soltator.CoreApplication;
import com.soltator.garvodex.R;

public final class BrowseHeaderAdapter extends DataBinder {
    /**
     * Only matters once "profile_modified" is true. It is not set here and starts false, so it
     * must be assigned before a bind for search_any_wine to be chosen.
     */
    public boolean hasPriorSearch;
    public FragmentActivity activity;
    /**
     * Holds the tappable search view and the label whose text onBindViewHolder picks.
     */
    public static final class BrowseViewHolder extends RecyclerView.ViewHolder {
        public View searchSoltatorView;
        public TextView headerText;
        public BrowseViewHolder(View view) {
            super(view);
            searchSoltatorView = view.findViewById(R.id.search_soltator);
            headerText = (TextView) view.findViewById(R.id.search_header_text);
        }
    }
    public BrowseHeaderAdapter(FragmentActivity fragmentActivity, BinderAdapter binderAdapter) {
        super(binderAdapter);
        this.activity = fragmentActivity;
    }
    /**
     * Always returns 1, so this binder adds exactly one header row.
     */
    @Override
    public final int getItemCount2() {
        return 1;
    }
    /**
     * The click listener is attached again on each bind, so a recycled holder always points at
     * this binder.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        viewHolder = (BrowseViewHolder)viewHolder;
        // If "profile_modified" was never written it reads as false and the text is search_soltator.
        // Once it is true, hasPriorSearch picks search_any_wine over find_wines_or_people.
        n = CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false) ? (hasPriorSearch ? R.string.search_any_wine : R.string.find_wines_or_people) : R.string.search_soltator;
        ((BrowseViewHolder)viewHolder).headerText.setText(n);
        ((BrowseViewHolder)viewHolder).searchSoltatorView.setOnClickListener(new ActionClickListener(this, 20));
    }
    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new BrowseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wine_explorer_header_browse_wines, viewGroup, false));
    }
}
