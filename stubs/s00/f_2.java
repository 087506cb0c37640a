// Stands in for greenDAO's obfuscated Join, handing on to org.greenrobot.greendao.query.Join.
package s00;

import org.greenrobot.greendao.query.Join;

public class f_2<SRC, DST> {
    final Join<SRC, DST> join;
    /** The where conditions on the joined entity. */
    public final WhereCollector f;

    f_2(Join<SRC, DST> join) {
        this.join = join;
        this.f = new WhereCollector((condition, more) -> join.where(condition, more));
    }

    /** where */
    public f_2<SRC, DST> a(k_2 condition, k_2... more) {
        join.where(condition, more);
        return this;
    }
}
