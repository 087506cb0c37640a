/*
 * Shows the winery's other vintages in a horizontal list nested inside one row of the wine page.
 * Vintages are appended through winesAdapter.addItems; the section starts hidden and counts one
 * row only once it is made visible and the adapter holds at least one vintage. Each wine cell
 * opens that vintage's details screen.
 */
package app.solbenor;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.binder.BinderAdapter;
import app.misc.VintageHelper;
import soltator.web.app.R;

/**
 * The other wines of the winery on the wine page, side by side; a tap opens a wine's page. The
 * section shows once the winery's wines have arrived.
 */
public final class WineryWinesSection extends BaseBinder {

    /** The winery's wines. */
    public static final class WinesAdapter extends RecyclerView.Adapter<WineHolder> {
        public final List<Vintage> items = new ArrayList<>();

        /**
         * Appends without clearing or skipping duplicates, so passing the same vintages twice
         * shows them twice; the whole inner list then redraws.
         */
        public void addItems(List<Vintage> vintages) {
            items.addAll(vintages);
            notifyDataSetChanged();
        }

        @Override
        public WineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.winery_wine_item, parent, false));
        }

        @Override
        public void onBindViewHolder(WineHolder holder, int position) {
            Vintage vintage = items.get(position);
            // E.g. a wine named "Reserva" of year 2015 reads "Reserva 2015".
            holder.name.setText(VintageHelper.getWineName(vintage) + " " + vintage.getYear());
            // The listener captures this bind's vintage and is replaced on every bind, so a
            // recycled cell opens the vintage it currently shows.
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(view.getContext(), VintageDetailsActivity.class);
                intent.putExtra("VINTAGE_ID", vintage.getId());
                view.getContext().startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static final class WineHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public WineHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.winery_wine_name);
        }
    }

    public final WinesAdapter winesAdapter = new WinesAdapter();

    public WineryWinesSection(BinderAdapter adapter) {
        super(adapter);
        // Hidden until something sets visible, so no empty row is laid out before the wines
        // arrive.
        visible = false;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(winesAdapter);
        return new RecyclerView.ViewHolder(list) {
        };
    }

    /**
     * Nothing to bind: the inner list shares winesAdapter, which addItems refreshes itself.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount2() {
        // E.g. visible with no wines yet gives 0 rows; visible with three wines gives 1.
        return visible && !winesAdapter.items.isEmpty() ? 1 : 0;
    }
}
