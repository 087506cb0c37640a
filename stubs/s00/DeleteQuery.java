// Stands in for greenDAO's delete query as the obfuscated callers reach it, handing on to org.greenrobot.greendao.query.DeleteQuery.
package s00;

public class DeleteQuery<T> {
    private final org.greenrobot.greendao.query.DeleteQuery<T> query;

    DeleteQuery(org.greenrobot.greendao.query.DeleteQuery<T> query) {
        this.query = query;
    }

    /** executeDeleteWithoutDetachingEntities */
    public void c() {
        query.executeDeleteWithoutDetachingEntities();
    }
}
