// Stands in for greenDAO's AbstractDao under the obfuscated package name, handing on to n00.a_2.
package n00;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public abstract class AbstractDao<T, K> extends a_2<T, K> {

    public AbstractDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }
}
