package app.ui.adapters;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list over the rows of a cursor. Each bind moves the cursor to the row first; with stable ids
 * getItemId moves it too, so a subclass that binds through the payload overload reads the right row.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Cursor cursor;

    public CursorRecyclerAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    /** Binds the row that the cursor stands on. Subclasses override this or {@link #bindViewHolder}: each form hands on to the other. */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        bindViewHolder(holder, cursor);
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        onBindViewHolder(holder, cursor);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            onBindViewHolder(holder, cursor);
        }
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    /** The row's _id where the query has one, else its position. */
    @Override
    public long getItemId(int position) {
        if (cursor == null || !cursor.moveToPosition(position)) {
            return RecyclerView.NO_ID;
        }
        int idColumn = cursor.getColumnIndex("_id");
        return idColumn >= 0 ? cursor.getLong(idColumn) : position;
    }

    /** Shows the new cursor and returns the old one, left open. */
    public Cursor swapCursor(Cursor newCursor) {
        Cursor old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        return old;
    }

    /** Shows the new cursor and closes the old one. */
    public void changeCursor(Cursor newCursor) {
        Cursor old = swapCursor(newCursor);
        if (old != null && old != newCursor) {
            old.close();
        }
    }
}
