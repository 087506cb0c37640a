// Stands in for greenDAO's QueryBuilder under the obfuscated package name, handing on to s00.i_2.
package s00;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class QueryBuilder<T> extends i_2<T> {
    public final WhereCollector whereCollector = a;
    public final WhereCollector conditions = a;

    public QueryBuilder(AbstractDao<T, ?> dao) {
        super(dao);
    }

    @Override
    public QueryBuilder<T> where(org.greenrobot.greendao.query.WhereCondition condition,
            org.greenrobot.greendao.query.WhereCondition... more) {
        super.where(condition, more);
        return this;
    }

    /** Orders by each property in the given direction, such as " DESC". */
    public QueryBuilder<T> orderBy(String direction, Property... properties) {
        n(direction, properties);
        return this;
    }

    public QueryBuilder<T> orderAscOrDesc(String direction, Property... properties) {
        return orderBy(direction, properties);
    }

    public QueryBuilder<T> order(String direction, Property... properties) {
        return orderBy(direction, properties);
    }

    /** Orders by the given SQL. */
    public QueryBuilder<T> orderBy(String rawOrder) {
        o(rawOrder);
        return this;
    }
}
