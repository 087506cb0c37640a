/*
 * Builds, once when the class loads, the SQL that creates the CaseLayoutField table if it is
 * absent, with one row per field of a layout quick action. The key clause from SqlHelper covers
 * the quick action name and field name as a pair. An appended ForeignKeyRef ties the quick action
 * column to CaseLayout.quickActionName.
 */
package app.db.caselist;

import storage.SqlHelper;

import text.ColorBuilder;

public final class CaseLayoutFieldTable {
    /**
     * Assigned only in the static block below, so it is complete before any code can read it.
     */
    public static final String createStatement;

    static {
        // The three flag columns default to 0 and are NOT NULL, so a row inserted without them
        // still holds 0. The trailing commas after cached_on and the key clause are needed because
        // more clauses follow.
        StringBuilder builder = ColorBuilder.builder(
            "CREATE TABLE IF NOT EXISTS CaseLayoutField ("
                + "case_layout_quick_action_name_fk TEXT NOT NULL, "
                + "name TEXT NOT NULL, "
                + "label TEXT, "
                + "type TEXT, "
                + "is_required INTEGER DEFAULT 0 NOT NULL,"
                + "is_read_only INTEGER DEFAULT 0 NOT NULL,"
                + "is_hidden INTEGER DEFAULT 0 NOT NULL,"
                + "max_length INTEGER,"
                + "default_value TEXT,"
                + "cached_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP,")
            .append(SqlHelper.keyClause("case_layout_quick_action_name_fk", "name")).append(",");
        SqlHelper.ForeignKeyRef quickActionRef = new SqlHelper.ForeignKeyRef("case_layout_quick_action_name_fk");
        quickActionRef.referencedTable = "CaseLayout";
        quickActionRef.referencedColumn = "quickActionName";
        // The reference is the last clause, so no comma follows it before the closing parenthesis
        // and semicolon.
        createStatement = builder.append(quickActionRef).append(");").toString();
    }
}
