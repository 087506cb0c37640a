// Stands in for greenDAO's obfuscated Query, handing on to org.greenrobot.greendao.query.Query.
package s00;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.InternalQueryDaoAccess;
import org.greenrobot.greendao.query.Query;

public class a_2<T> {
    /** The DAO the query runs on. */
    public final n00.a_2<T, ?> a;
    public final InternalQueryDaoAccess<T> b;
    /** The SQL and its parameters. */
    public final String c;
    public final String[] d;
    private final Query<T> query;
    private final Thread ownerThread = Thread.currentThread();

    a_2(AbstractDao<T, ?> dao, Query<T> query) {
        this.a = (n00.a_2<T, ?>) dao;
        this.b = new InternalQueryDaoAccess<>(dao);
        this.query = query;
        this.c = (String) read(query, "sql");
        this.d = (String[]) read(query, "parameters");
    }

    private static Object read(Query<?> query, String name) {
        try {
            Field field = query.getClass().getSuperclass().getSuperclass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(query);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks that the query is used on the thread that built it. */
    public void a() {
        if (Thread.currentThread() != ownerThread) {
            throw new n00.d_2("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
        }
    }

    public List<T> list() {
        return query.list();
    }
}
