/*
 * Stores a display label against a case list name in the ListView table. This is the write side of
 * ListViewLabelQuery.
 */
package app.db.caselist;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

import requests.CaseListRequest;

import db.DbWriter;
import storage.SqlHelper;

public final class ListViewLabelWriter implements DbWriter.WriteOperation {
    public final String caseListName;
    public final String label;

    public ListViewLabelWriter(CaseListRequest request, String label) {
        this.caseListName = request.caseListName;
        this.label = label;
    }

    @Override
    public final void write(SQLiteDatabase db) {
        var whereClause = "case_list_name";
        var whereArg = this.caseListName;
        var values = new ContentValues();
        // Only label and case_list_name are written, and the row is matched on case_list_name.
        values.put("label", this.label);
        values.put("case_list_name", this.caseListName);
        SqlHelper.insertOrUpdate(db, "ListView", values, SqlHelper.whereEquals(whereClause), whereArg);
    }
}
