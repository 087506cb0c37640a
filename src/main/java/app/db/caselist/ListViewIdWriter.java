/*
 * Records which list view id belongs to a case list name by writing both into the ListView table.
 * The row is matched on the case list name.
 */
package app.db.caselist;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

import requests.CaseListRequest;

import db.DbWriter;
import storage.SqlHelper;

public final class ListViewIdWriter implements DbWriter.WriteOperation {
    public final String caseListName;
    public final String listViewId;

    public ListViewIdWriter(CaseListRequest request, String listViewId) {
        this.caseListName = request.caseListName;
        this.listViewId = listViewId;
    }

    @Override
    public final void write(SQLiteDatabase db) {
        var whereClause = "case_list_name";
        var whereArg = this.caseListName;
        var values = new ContentValues();
        values.put("id", this.listViewId);
        values.put("case_list_name", this.caseListName);
        // case_list_name is both the match column and a written value, so a new row and an updated
        // row both end up keyed by that name.
        SqlHelper.insertOrUpdate(db, "ListView", values, SqlHelper.whereEquals(whereClause), whereArg);
    }
}
