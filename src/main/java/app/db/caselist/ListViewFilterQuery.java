/*
 * Loads the stored scope and filter condition of one list view by its id and returns them as a
 * ListViewScopeFilter. The id comes from the request when the query is built. read throws
 * AppRuntimeException when no ListView row has that id, so a caller never gets null back.
 */
package app.db.caselist;

import android.database.Cursor;

import model.ListViewScopeFilter;

import app.error.AppRuntimeException;

import net.sqlcipher.database.SQLiteDatabase;

import requests.ListViewIdRequest;

import db.DbReader;
import storage.SqlHelper;

import text.ColorBuilder;

public final class ListViewFilterQuery implements DbReader.ReadOperation {
    public final String listViewId;

    public ListViewFilterQuery(ListViewIdRequest request) {
        this.listViewId = request.listViewId;
    }

    @Override
    public final Object read(SQLiteDatabase db) throws Throwable {
        var whereClause = ColorBuilder.builder("SELECT * FROM ListView WHERE ")
            .append(SqlHelper.whereEquals("id"))
            .append(";")
            .toString();
        ListViewScopeFilter filter;
        try (Cursor cursor = SqlHelper.query(db, whereClause, this.listViewId)) {
            // Checking the count first keeps readFilter from running on an empty cursor. The
            // try-with-resources closes the cursor before the result is checked.
            filter = cursor.getCount() == 0 ? null : readFilter(cursor);
        }
        // readFilter always builds an object, so null here means only that no row matched.
        if (filter == null) {
            throw new AppRuntimeException();
        }
        return filter;
    }

    private ListViewScopeFilter readFilter(Cursor cursor) {
        // If several rows share the id, only the first is read.
        cursor.moveToFirst();
        return new ListViewScopeFilter(
            cursor.getString(cursor.getColumnIndex("scope")),
            cursor.getString(cursor.getColumnIndex("filter_condition"))
        );
    }
}
