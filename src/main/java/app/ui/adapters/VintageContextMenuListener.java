package app.ui.adapters;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.soltator.views.R;

import app.ui.WineRowHolder;

/**
 * The long-press menu of a wine row: add the vintage to my wines, or rate it now. Each item is
 * handled by the adapter's RowMenuClickListener for the row.
 */
public final class VintageContextMenuListener implements View.OnCreateContextMenuListener {
    public final VintageListAdapter2 adapter;
    public final WineRowHolder holder;

    public VintageContextMenuListener(VintageListAdapter2 adapter, WineRowHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        if (!adapter.showActions) {
            return;
        }
        MenuItem.OnMenuItemClickListener listener = adapter.new RowMenuClickListener(holder);
        menu.add(0, R.id.action_add_to_my_wines, 0, R.string.menu_add_to_my_wines).setOnMenuItemClickListener(listener);
        menu.add(0, R.id.action_rate, 1, R.string.menu_rate_it_now).setOnMenuItemClickListener(listener);
    }
}
