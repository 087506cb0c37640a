// Stands in for greenDAO's Property under the obfuscated package name (e_2 is the same class), handing on to org.greenrobot.greendao.Property.
package n00;

import java.util.Collection;

import s00.WhereCondition;
import s00.k_2;

public class Property extends org.greenrobot.greendao.Property {
    /** The column name. */
    public final String e;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
        this.e = columnName;
    }

    /** eq */
    public WhereCondition a(Object value) {
        return new k_2.b_2(this, "=?", value);
    }

    /** gt */
    public WhereCondition b(Object value) {
        return new k_2.b_2(this, ">?", value);
    }

    /** in */
    public WhereCondition c(Collection<?> values) {
        return d(values.toArray());
    }

    /** in */
    public WhereCondition d(Object... values) {
        StringBuilder op = new StringBuilder(" IN (");
        for (int i = 0; i < values.length; i++) {
            op.append(i == 0 ? "?" : ",?");
        }
        return new k_2.b_2(this, op.append(')').toString(), values);
    }

    /** isNotNull */
    public WhereCondition e() {
        return new k_2.b_2(this, " IS NOT NULL");
    }

    /** isNull */
    public WhereCondition f() {
        return new k_2.b_2(this, " IS NULL");
    }

    /** lt */
    public WhereCondition g(Object value) {
        return new k_2.b_2(this, "<?", value);
    }

    /** notEq */
    public WhereCondition h(Object value) {
        return new k_2.b_2(this, "<>?", value);
    }

    @Override
    public WhereCondition eq(Object value) {
        return a(value);
    }

    @Override
    public WhereCondition notEq(Object value) {
        return h(value);
    }

    @Override
    public WhereCondition gt(Object value) {
        return b(value);
    }

    @Override
    public WhereCondition in(Collection<?> values) {
        return c(values);
    }

    @Override
    public WhereCondition in(Object... values) {
        return d(values);
    }

    @Override
    public WhereCondition isNotNull() {
        return e();
    }
}
