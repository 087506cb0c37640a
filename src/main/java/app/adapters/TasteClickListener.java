package app.adapters;

import android.view.View;

import taste.TasteCategory;

import com.soltator.DebouncedOnClickListener;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;

/**
 * Passes the clicked row's category, table id, preference type and name to the adapter's listener.
 */

public final class TasteClickListener extends DebouncedOnClickListener {
    public final TasteSearchAdapter adapter;
    public final TasteSearchAdapter.TasteViewHolder holder;

    public TasteClickListener(TasteSearchAdapter adapter, TasteSearchAdapter.TasteViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSingleClick(final View view) {
        // Remember the current cursor position
        int cursorPosition = adapter.cursor.getPosition();

        // Move to the clicked row
        adapter.cursor.moveToPosition(holder.getBindingAdapterPosition());

        // To know what category was clicked we need to read what the table name is (columnIndex 1)
        TasteCategory selectedCategory;
        // Column 1 holds the table name. Any unknown value is treated as a wine style.
        switch (adapter.cursor.getString(1)) {
            case "REGION":
                selectedCategory = TasteCategory.REGION;
                break;
            case "GRAPE":
                selectedCategory = TasteCategory.GRAPE;
                break;
            case "WINE_STYLE":
            default:
                selectedCategory = TasteCategory.WINE_STYLE;
                break;
        }

        // Restore the cursor position
        adapter.cursor.moveToPosition(cursorPosition);

        // and get the new data
        cursorPosition = adapter.cursor.getPosition();
        adapter.cursor.moveToPosition(holder.getBindingAdapterPosition());
        long wineObjectId = adapter.cursor.getLong(2); // tableid
        String name = adapter.cursor.getString(3); // name
        adapter.cursor.moveToPosition(cursorPosition);

        // Pass the preference type, if any, to the registered listener
        TypeOf type = null;
        // The long key boxes to Long, matching the keys put by setPreferences. type stays null
        // when the item has no preference.
        UserWinePreference preference = (UserWinePreference) adapter.preferencesByWineId.get(wineObjectId);
        if (preference != null) {
            type = preference.getTypeOf();
        }
        // Category, tableid and name all come from the clicked row, not from the row the cursor
        // sat on before.
        adapter.listener.onTasteSelected(selectedCategory, wineObjectId, type, name);
    }

}
