/*
 * Builds, at class load, the SQL that creates the CaseLayoutPickListOption table for the pick list
 * options of a layout field. Each option row points at its quick action in CaseLayout and at its
 * field in CaseLayoutField through two ForeignKeyRef clauses.
 */
package app.db.caselist;

import storage.SqlHelper;

import text.ColorBuilder;

public final class CaseLayoutPickListOptionTable {
    public static final String createStatement;

    static {
        // The key clause spans all four data columns, so one field can have many options, and only
        // an exact repeat of quick action, field, label and value collides.
        StringBuilder builder = ColorBuilder.builder(
            "CREATE TABLE IF NOT EXISTS CaseLayoutPickListOption ("
                + "case_layout_quick_action_name_fk TEXT NOT NULL, "
                + "case_layout_field_name_fk TEXT NOT NULL, "
                + "label TEXT, "
                + "value TEXT, "
                + "cached_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP,")
            .append(SqlHelper.keyClause("case_layout_quick_action_name_fk", "case_layout_field_name_fk", "label", "value"))
            .append(",");
        SqlHelper.ForeignKeyRef quickActionRef = new SqlHelper.ForeignKeyRef("case_layout_quick_action_name_fk");
        quickActionRef.referencedTable = "CaseLayout";
        quickActionRef.referencedColumn = "quickActionName";
        // StringBuilder.append returns the same builder, so withQuickActionRef is the builder
        // above. The comma separates the first reference from the second.
        StringBuilder withQuickActionRef = builder.append(quickActionRef).append(",");
        // Points the field column at CaseLayoutField.name. That column alone is not the key of
        // CaseLayoutField, which pairs it with the quick action name.
        SqlHelper.ForeignKeyRef fieldRef = new SqlHelper.ForeignKeyRef("case_layout_field_name_fk");
        fieldRef.referencedTable = "CaseLayoutField";
        fieldRef.referencedColumn = "name";
        createStatement = withQuickActionRef.append(fieldRef).append(");").toString();
    }
}
