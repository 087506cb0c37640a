/*
 * Wraps two single-case database writes as write operations that take the open database. One
 * records a date for a case in the stored "caseDates" map, and the other sets the case's unviewed
 * flag through CaseListActions.
 */
package app.db.caselist;

import db.DbWriter;

import net.sqlcipher.database.SQLiteDatabase;

import store.CaseCache;
import store.CaseListActions;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes of one case's last-seen date and of its unviewed flag.
 */
public final class CaseWrites {

    public static final class UpdateDate implements DbWriter.WriteOperation {
        public final String caseId;
        public final Date date;

        public UpdateDate(String caseId, Date date) {
            this.caseId = caseId;
            this.date = date;
        }

        @Override
        public void write(SQLiteDatabase db) {
            // The whole map is read, changed and written back, so a missing map starts empty and
            // any date already stored for this case is replaced rather than kept.
            Map<String, Date> dates = CaseCache.read(db, "caseDates", CaseListActions.DATES);
            dates = dates != null ? dates : new HashMap<>();
            dates.put(caseId, date);
            CaseCache.write(db, "caseDates", dates);
        }
    }

    public static final class UpdateFlagged implements DbWriter.WriteOperation {
        public final String caseId;
        public final boolean flagged;

        public UpdateFlagged(String caseId, boolean flagged) {
            this.caseId = caseId;
            this.flagged = flagged;
        }

        @Override
        public void write(SQLiteDatabase db) {
            new CaseListActions.SaveUnviewedFlag(caseId, flagged).write(db);
        }
    }
}
