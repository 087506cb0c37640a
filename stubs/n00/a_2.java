// Stands in for greenDAO's obfuscated AbstractDao, handing on to org.greenrobot.greendao.AbstractDao.
package n00;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

import s00.QueryBuilder;

public abstract class a_2<T, K> extends org.greenrobot.greendao.AbstractDao<T, K> {

    public a_2(DaoConfig config) {
        super(config);
    }

    public a_2(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public QueryBuilder<T> queryBuilder() {
        return new QueryBuilder<>(this);
    }

    @Override
    public p00.a_2 getDatabase() {
        return p00.a_2.of(super.getDatabase());
    }
}
