// Stands in for greenDAO's obfuscated LazyList: entities read from a cursor as they are reached.
package s00;

import android.database.Cursor;

import java.io.Closeable;
import java.util.AbstractList;

import org.greenrobot.greendao.InternalQueryDaoAccess;

public class g_2<E> extends AbstractList<E> implements Closeable {
    private final InternalQueryDaoAccess<E> daoAccess;
    private final Cursor cursor;
    private final boolean cacheEntities;

    public g_2(InternalQueryDaoAccess<E> daoAccess, Cursor cursor, boolean cacheEntities) {
        this.daoAccess = daoAccess;
        this.cursor = cursor;
        this.cacheEntities = cacheEntities;
    }

    @Override
    public E get(int index) {
        cursor.moveToPosition(index);
        return daoAccess.loadCurrent(cursor, 0, cacheEntities);
    }

    @Override
    public int size() {
        return cursor.getCount();
    }

    @Override
    public void close() {
        cursor.close();
    }
}
