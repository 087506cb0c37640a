/*
 * Reads the stored communities as a list of CommunitiesRequest.Community, throwing when nothing
 * was saved under "communities".
 */
package store;

import com.google.gson.reflect.TypeToken;

import db.DbReader;

import dto.CommunitiesRequest;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.List;

/**
 * The stored communities.
 */
public final class LoadCommunities implements DbReader.ReadOperation {
    @Override
    public Object read(SQLiteDatabase db) {
        return CaseCache.require(db, "communities", new TypeToken<List<CommunitiesRequest.Community>>() {}.getType());
    }
}
