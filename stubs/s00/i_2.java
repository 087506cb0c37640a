// Stands in for greenDAO's obfuscated QueryBuilder, handing on to org.greenrobot.greendao.query.QueryBuilder.
package s00;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;

public class i_2<T> extends org.greenrobot.greendao.query.QueryBuilder<T> {
    /** The where conditions. */
    public final WhereCollector a = new WhereCollector((condition, more) -> where(condition, more));
    final AbstractDao<T, ?> dao;
    /** Whether the query returns each row once. */
    public boolean g;

    protected i_2(AbstractDao<T, ?> dao) {
        super(dao);
        this.dao = dao;
    }

    @Override
    public org.greenrobot.greendao.query.Query<T> build() {
        if (g) {
            distinct();
        }
        return super.build();
    }

    /** build */
    public a_2<T> c() {
        return new a_2<>(dao, build());
    }

    /** buildDelete */
    public DeleteQuery<T> d() {
        return new DeleteQuery<>(buildDelete());
    }

    /** count */
    public long f() {
        return count();
    }

    /** join on the destination's primary key */
    public <J> f_2<T, J> g(Class<J> destinationEntity, Property destinationProperty) {
        return new f_2<>(join(destinationEntity, destinationProperty));
    }

    /** join */
    public <J> f_2<T, J> h(Property sourceProperty, Class<J> destinationEntity) {
        return new f_2<>(join(sourceProperty, destinationEntity));
    }

    /** join */
    public <J> f_2<T, J> i(Property sourceProperty, Class<J> destinationEntity, Property destinationProperty) {
        return new f_2<>(join(sourceProperty, destinationEntity, destinationProperty));
    }

    /** join */
    public <J> f_2<T, J> j(f_2<?, ?> source, Property sourceProperty, Class<J> destinationEntity, Property destinationProperty) {
        return new f_2<>(join((Join) source.join, sourceProperty, destinationEntity, destinationProperty));
    }

    /** limit */
    public i_2<T> k(int limit) {
        limit(limit);
        return this;
    }

    /** list */
    public List<T> l() {
        return list();
    }

    /** orderRaw */
    public i_2<T> o(String rawOrder) {
        orderRaw(rawOrder);
        return this;
    }

    /** Orders by each property in the given direction, such as " DESC". */
    public i_2<T> n(String direction, Property... properties) {
        for (Property property : properties) {
            orderCustom(property, direction.trim());
        }
        return this;
    }

    /** unique */
    public T q() {
        return unique();
    }

    /** where */
    public i_2<T> r(k_2 condition, k_2... more) {
        where(condition, more);
        return this;
    }
}
