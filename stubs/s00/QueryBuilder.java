// Stands in for greenDAO's QueryBuilder under the obfuscated package name, handing on to s00.i_2.
package s00;

import org.greenrobot.greendao.AbstractDao;

public class QueryBuilder<T> extends i_2<T> {
    public final WhereCollector whereCollector = a;

    public QueryBuilder(AbstractDao<T, ?> dao) {
        super(dao);
    }
}
