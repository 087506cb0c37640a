/*
 * Wraps the case form's layout and default values as read and write operations, each stored as
 * JSON through CaseCache. A layout is keyed "caseLayout:" plus its layout path, and default values
 * "defaultValues:" plus the action name. A Save and its Load reach the same entry only while these
 * two key strings match.
 */
package store;

import db.DbReader;
import db.DbWriter;

import model.CaseLayoutResult;
import model.DefaultValuesResult;

import net.sqlcipher.database.SQLiteDatabase;

import params.CaseLayoutParams;
import params.DefaultValuesParams;

/**
 * The case store's reads and writes of the case form's layout and default values.
 */
public final class CaseLayoutActions {

    public static final class LoadCaseLayout implements DbReader.ReadOperation {
        public final CaseLayoutParams params;

        public LoadCaseLayout(CaseLayoutParams params) {
            this.params = params;
        }

        @Override
        public Object read(SQLiteDatabase db) {
            // Throws IllegalStateException when no layout was saved for this path.
            return CaseCache.require(db, "caseLayout:" + params.layoutPath, CaseLayoutResult.class);
        }
    }

    public static final class SaveCaseLayout implements DbWriter.WriteOperation {
        public final CaseLayoutParams params;
        public final CaseLayoutResult result;

        public SaveCaseLayout(CaseLayoutParams params, CaseLayoutResult result) {
            this.params = params;
            this.result = result;
        }

        @Override
        public void write(SQLiteDatabase db) {
            // Overwrites any layout already saved under the same path.
            CaseCache.write(db, "caseLayout:" + params.layoutPath, result);
        }
    }

    public static final class LoadDefaultValues implements DbReader.ReadOperation {
        public final DefaultValuesParams params;

        public LoadDefaultValues(DefaultValuesParams params) {
            this.params = params;
        }

        @Override
        public Object read(SQLiteDatabase db) {
            // As with the layout, a missing entry for this action name throws rather than
            // returning null.
            return CaseCache.require(db, "defaultValues:" + params.actionName, DefaultValuesResult.class);
        }
    }

    public static final class SaveDefaultValues implements DbWriter.WriteOperation {
        public final DefaultValuesParams params;
        public final DefaultValuesResult result;

        public SaveDefaultValues(DefaultValuesParams params, DefaultValuesResult result) {
            this.params = params;
            this.result = result;
        }

        @Override
        public void write(SQLiteDatabase db) {
            // Replaces the stored defaults of this action name with the given result.
            CaseCache.write(db, "defaultValues:" + params.actionName, result);
        }
    }
}
