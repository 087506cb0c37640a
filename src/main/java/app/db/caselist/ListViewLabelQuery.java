/*
 * Reads the label stored for a case list name in the ListView table. It throws AppRuntimeException
 * when there is no row or the label is empty.
 */
package app.db.caselist;

import android.database.Cursor;

import app.error.AppRuntimeException;

import net.sqlcipher.database.SQLiteDatabase;

import requests.CaseListRequest;

import db.DbReader;
import storage.SqlHelper;

import text.ColorBuilder;

public final class ListViewLabelQuery implements DbReader.ReadOperation {
    public final String caseListName;

    public ListViewLabelQuery(CaseListRequest request) {
        this.caseListName = request.caseListName;
    }

    @Override
    public final Object read(SQLiteDatabase db) throws Throwable {
        var whereClause = ColorBuilder.builder("SELECT label FROM ListView WHERE ")
            .append(SqlHelper.whereEquals("case_list_name"))
            .append(";")
            .toString();
        String label;
        try (Cursor cursor = SqlHelper.query(db, whereClause, this.caseListName)) {
            // The cursor is closed by the try before the null or empty check runs.
            label = cursor.getCount() == 0 ? null : readListViewLabel(cursor);
        }
        // A null label from a row whose label column is unset is rejected the same way as a
        // missing row.
        if (label == null || label.isEmpty()) {
            throw new AppRuntimeException();
        }
        return label;
    }

    private String readListViewLabel(Cursor cursor) {
        // The first matching row wins if the name is stored more than once.
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex("label"));
    }
}
