// Stands in for greenDAO's obfuscated AbstractDao, handing on to org.greenrobot.greendao.AbstractDao: the deep loads
// that generated DAOs with to-one relations offer, which the real base class lacks.
package n00;

import android.database.Cursor;

import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public abstract class a_2<T, K> extends org.greenrobot.greendao.AbstractDao<T, K> {

    public a_2(DaoConfig config) {
        super(config);
    }

    public a_2(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Loads the entity; its to-one relations resolve on first access. */
    public T loadDeep(K key) {
        return load(key);
    }

    /** Reads all entities of the cursor. */
    public List<T> loadAllDeepFromCursor(Cursor cursor) {
        return loadAllFromCursor(cursor);
    }
}
