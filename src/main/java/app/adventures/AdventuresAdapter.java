/*
 * Binds user adventures into rows that show a name and a progress marker; each row's click goes to
 * a ViewClickListener. Subclasses choose the list through shown(), and both the count and the
 * binding read it. Each bound entry must have a non-null adventure, because its name is read
 * directly.
 */
package app.adventures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pritaro.AdventureRepository;
import app.ui.clicks.ViewClickListener;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * A row of user adventures: each shows its name and whether it has progress; a tap opens it.
 */
public class AdventuresAdapter extends RecyclerView.Adapter<AdventuresAdapter.AdventureViewHolder> {
    public final Context context;
    public List<UserAdventure> adventures = new ArrayList<>();

    public AdventuresAdapter(Context context) {
        this.context = context;
    }

    /** The adventures shown. */
    public List<UserAdventure> shown() {
        return adventures;
    }

    @Override
    public AdventureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdventureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adventure_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AdventureViewHolder holder, int position) {
        // The base field is pointed at the current shown() list, so after a bind it refers to the
        // subclass's list.
        adventures = shown();
        UserAdventure userAdventure = adventures.get(position);
        // The adventure is dereferenced without a check; callers such as AdventureLibraryFragment
        // filter out entries whose adventure is null.
        holder.name.setText(userAdventure.adventure.getName());
        // AdventureRepository.hasProgress decides the marker. GONE is used instead of INVISIBLE,
        // so the row takes no space for the marker.
        holder.progress.setVisibility(AdventureRepository.hasProgress(userAdventure) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new ViewClickListener(this, holder, 25));
    }

    @Override
    public int getItemCount() {
        // Read through shown() so the count always matches the list that onBindViewHolder binds
        // from.
        return shown().size();
    }

    /**
     * Looks up the name and progress views once per inflated row, so binding does not search the
     * layout again.
     */
    public static final class AdventureViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final View progress;

        public AdventureViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.adventure_name);
            progress = view.findViewById(R.id.adventure_progress);
        }
    }
}
