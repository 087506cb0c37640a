/*
 * Wraps the support case list and the data kept beside it as read and write operations on
 * CaseCache entries. The list, the last-seen dates and the unviewed flags live in three entries,
 * "caseList", "caseDates" and "caseUnviewed". The two maps are merged into on each write, so they
 * keep ids from earlier saves. Each case's detail and feed get entries of their own, keyed by case
 * id and record id.
 */
package store;

import com.google.gson.reflect.TypeToken;

import db.DbReader;
import db.DbWriter;

import model.CaseDetailResult;
import model.CaseFeedResult;
import model.CaseItem;

import net.sqlcipher.database.SQLiteDatabase;

import params.CaseDetailParams;
import params.CaseFeedParams;

import state.ItemState;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The case store's reads and writes of the case list, its items' last-seen dates and unviewed
 * flags, and each case's detail and feed.
 */
public final class CaseListActions {
    /**
     * The type tokens keep the generic arguments, so Gson builds a list of CaseItem and HashMaps
     * keyed by case id.
     */
    public static final Type CASE_LIST = new TypeToken<List<CaseItem>>() {}.getType();
    public static final Type DATES = new TypeToken<HashMap<String, Date>>() {}.getType();
    public static final Type FLAGS = new TypeToken<HashMap<String, Boolean>>() {}.getType();

    /**
     * Returns an empty, writable map when no dates are stored yet, so writers can put into it and
     * store it back.
     */
    static Map<String, Date> dates(SQLiteDatabase db) {
        Map<String, Date> dates = CaseCache.read(db, "caseDates", DATES);
        return dates != null ? dates : new HashMap<>();
    }

    /**
     * Likewise for the flags: a missing entry yields an empty map and never throws.
     */
    static Map<String, Boolean> flags(SQLiteDatabase db) {
        Map<String, Boolean> flags = CaseCache.read(db, "caseUnviewed", FLAGS);
        return flags != null ? flags : new HashMap<>();
    }

    /** The stored case list. */
    public static final class LoadCaseIds implements DbReader.ReadOperation {
        @Override
        public Object read(SQLiteDatabase db) {
            // Throws when no list was saved yet, unlike the two map reads below.
            return CaseCache.require(db, "caseList", CASE_LIST);
        }
    }

    /** The stored unviewed flags by case id. */
    public static final class LoadCaseList implements DbReader.ReadOperation {
        @Override
        public Object read(SQLiteDatabase db) {
            // Before any save this is simply an empty map.
            return flags(db);
        }
    }

    /** The date each case was last seen, by case id. */
    public static final class LoadNewItems implements DbReader.ReadOperation {
        @Override
        public Object read(SQLiteDatabase db) {
            return dates(db);
        }
    }

    /** Stores the list; its cases count as seen at their last change, new ones as unviewed. */
    public static final class SaveCaseList implements DbWriter.WriteOperation {
        public final List<CaseItem> caseItems;

        public SaveCaseList(List<CaseItem> caseItems) {
            this.caseItems = caseItems;
        }

        @Override
        public void write(SQLiteDatabase db) {
            // Both maps are read first and merged into, so cases missing from this list keep their
            // old date and flag.
            Map<String, Date> dates = dates(db);
            Map<String, Boolean> flags = flags(db);
            for (CaseItem item : caseItems) {
                // Each item's state must be an ItemState or null for this cast.
                ItemState state = (ItemState) item.getState();
                // A case whose state or date is null keeps whatever date was stored for it before.
                if (state != null && state.modifiedDate != null) {
                    dates.put(item.getId(), state.modifiedDate);
                }
                // Only true is written: with stored flags {"A": false}, a list of A not new and B
                // new gives {"A": false, "B": true}.
                if (item.isNew) {
                    flags.put(item.getId(), true);
                }
            }
            CaseCache.write(db, "caseList", caseItems);
            CaseCache.write(db, "caseDates", dates);
            CaseCache.write(db, "caseUnviewed", flags);
        }
    }

    public static final class SaveUnviewedFlag implements DbWriter.WriteOperation {
        public final String caseId;
        public final boolean unviewed;

        public SaveUnviewedFlag(String caseId, boolean unviewed) {
            this.caseId = caseId;
            this.unviewed = unviewed;
        }

        @Override
        public void write(SQLiteDatabase db) {
            // Rewrites the whole map with one entry changed; false is kept as an entry, not
            // removed: {"A": true, "B": true} with ("A", false) becomes {"A": false, "B": true}.
            Map<String, Boolean> flags = flags(db);
            flags.put(caseId, unviewed);
            CaseCache.write(db, "caseUnviewed", flags);
        }
    }

    public static final class LoadCaseDetail implements DbReader.ReadOperation {
        public final CaseDetailParams params;

        public LoadCaseDetail(CaseDetailParams params) {
            this.params = params;
        }

        @Override
        public Object read(SQLiteDatabase db) {
            // Throws when this case id has no stored detail.
            return CaseCache.require(db, "caseDetail:" + params.caseId, CaseDetailResult.class);
        }
    }

    public static final class SaveCaseDetail implements DbWriter.WriteOperation {
        public final CaseDetailParams params;
        public final CaseDetailResult result;

        public SaveCaseDetail(CaseDetailParams params, CaseDetailResult result) {
            this.params = params;
            this.result = result;
        }

        @Override
        public void write(SQLiteDatabase db) {
            CaseCache.write(db, "caseDetail:" + params.caseId, result);
        }
    }

    public static final class LoadCaseFeed implements DbReader.ReadOperation {
        public final CaseFeedParams params;

        public LoadCaseFeed(CaseFeedParams params) {
            this.params = params;
        }

        @Override
        public Object read(SQLiteDatabase db) {
            // Keyed by the feed's record id, not a case id; a missing feed throws.
            return CaseCache.require(db, "caseFeed:" + params.recordId, CaseFeedResult.class);
        }
    }

    public static final class SaveCaseFeed implements DbWriter.WriteOperation {
        public final CaseFeedParams params;
        public final CaseFeedResult result;

        public SaveCaseFeed(CaseFeedParams params, CaseFeedResult result) {
            this.params = params;
            this.result = result;
        }

        @Override
        public void write(SQLiteDatabase db) {
            // Replaces any feed already stored for the same record id.
            CaseCache.write(db, "caseFeed:" + params.recordId, result);
        }
    }
}
