/*
 * Stores the given communities as JSON under "communities", the entry LoadCommunities reads,
 * replacing any earlier list.
 */
package store;

import db.DbWriter;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.List;

/**
 * Stores the communities.
 */
public final class SaveCommunities implements DbWriter.WriteOperation {
    public final List communities;

    public SaveCommunities(List communities) {
        this.communities = communities;
    }

    @Override
    public void write(SQLiteDatabase db) {
        CaseCache.write(db, "communities", communities);
    }
}
