/*
 * Saves the scope and filter condition of one list view into the ListView table under its id. This
 * is the write side of ListViewFilterQuery.
 */
package app.db.caselist;

import android.content.ContentValues;

import model.ListViewScopeFilter;

import net.sqlcipher.database.SQLiteDatabase;

import requests.ListViewIdRequest;

import db.DbWriter;
import storage.SqlHelper;

public final class ListViewFilterWriter implements DbWriter.WriteOperation {
    public final String listViewId;
    public final ListViewScopeFilter filter;

    public ListViewFilterWriter(ListViewIdRequest request, ListViewScopeFilter filter) {
        this.listViewId = request.listViewId;
        this.filter = filter;
    }

    @Override
    public final void write(SQLiteDatabase db) {
        // The id is passed both as a column value and as the where argument. That way the row
        // matched and the row written carry the same id.
        var whereClause = "id";
        var whereArg = this.listViewId;
        var values = new ContentValues();
        values.put("id", this.listViewId);
        // filter must be non-null here, or these getter calls throw.
        values.put("scope", this.filter.getScope());
        values.put("filter_condition", this.filter.getFilterCondition());
        SqlHelper.insertOrUpdate(db, "ListView", values, SqlHelper.whereEquals(whereClause), whereArg);
    }
}
