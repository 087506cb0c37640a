package adapters;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.ralvatix.activities.ChangeWineConfirmationActivity;

import java.util.Collections;
import java.util.List;

import app.misc.VintageHelper;
import app.search.SearchResultItem;
import app.search.WineSearchItem;

/**
 * The wines found for a user vintage, one row each (in a grid when asked); a tap asks to change the
 * user vintage's wine to that one.
 */
public class VintageAdapter extends RecyclerView.Adapter<VintageAdapter.VintageHolder> {
    public final AppCompatActivity activity;
    public final boolean grid;
    public List<SearchResultItem> items = Collections.emptyList();
    /** Whether the user vintage has a label scan. */
    public boolean labelScanned;

    public VintageAdapter(AppCompatActivity activity, boolean grid) {
        this.activity = activity;
        this.grid = grid;
    }

    /** The row's text. */
    public CharSequence textOf(SearchResultItem item) {
        return item.getWineryName() + " " + (item.getWine() != null ? item.getWine().getName() : "")
                + (item.getYear() != null ? " " + item.getYear() : "");
    }

    @Override
    public VintageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VintageHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(VintageHolder holder, int position) {
        final SearchResultItem item = items.get(position);
        holder.text.setText(textOf(item));
        holder.text.setOnClickListener(view -> {
            if (item instanceof WineSearchItem) {
                // a searched wine isn't stored on the phone: its vintage is, for the confirmation to load
                VintageHelper.saveVintage(((WineSearchItem) item).getMatchingVintage(), false);
            }
            Intent intent = new Intent(activity, ChangeWineConfirmationActivity.class);
            intent.putExtra("arg_user_vintage_id", activity.getIntent().getLongExtra("arg_user_vintage_id", 0L));
            intent.putExtra("arg_vintage_id", item.getId());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One row. */
    public static final class VintageHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public VintageHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
