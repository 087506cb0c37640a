/*
 * Looks up the id of the list view linked to a case list name in the ListView table. It throws
 * AppRuntimeException instead of returning nothing.
 */
package app.db.caselist;

import android.database.Cursor;

import app.error.AppRuntimeException;

import net.sqlcipher.database.SQLiteDatabase;

import requests.CaseListRequest;

import db.DbReader;
import storage.SqlHelper;

import text.ColorBuilder;

public final class ListViewIdQuery implements DbReader.ReadOperation {
    public final String caseListName;

    public ListViewIdQuery(CaseListRequest request) {
        this.caseListName = request.caseListName;
    }

    @Override
    public final Object read(SQLiteDatabase db) throws Throwable {
        var whereClause = ColorBuilder.builder("SELECT id FROM ListView WHERE ")
            .append(SqlHelper.whereEquals("case_list_name"))
            .append(";")
            .toString();
        String listViewId;
        try (Cursor cursor = SqlHelper.query(db, whereClause, this.caseListName)) {
            // The count check keeps readListViewId off an empty cursor, and the cursor is closed
            // before the result is checked.
            listViewId = cursor.getCount() == 0 ? null : readListViewId(cursor);
        }
        // A stored empty id counts the same as no row, so callers get only a non-empty id or an
        // exception.
        if (listViewId == null || listViewId.isEmpty()) {
            throw new AppRuntimeException();
        }
        return listViewId;
    }

    private String readListViewId(Cursor cursor) {
        // Only the first matching row is used when a name maps to several rows.
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex("id"));
    }
}
