// Stands in for greenDAO's Property under the obfuscated package name (e_2 is the same class), handing on to org.greenrobot.greendao.Property.
package n00;

import java.util.Collection;

import org.greenrobot.greendao.query.WhereCondition;

public class Property extends org.greenrobot.greendao.Property {
    /** The column name. */
    public final String e;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
        this.e = columnName;
    }

    /** eq */
    public WhereCondition a(Object value) {
        return new WhereCondition.PropertyCondition(this, "=?", value);
    }

    /** gt */
    public WhereCondition b(Object value) {
        return new WhereCondition.PropertyCondition(this, ">?", value);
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
        return new WhereCondition.PropertyCondition(this, op.append(')').toString(), values);
    }

    /** isNotNull */
    public WhereCondition e() {
        return new WhereCondition.PropertyCondition(this, " IS NOT NULL");
    }

    /** isNull */
    public WhereCondition f() {
        return new WhereCondition.PropertyCondition(this, " IS NULL");
    }

    /** lt */
    public WhereCondition g(Object value) {
        return new WhereCondition.PropertyCondition(this, "<?", value);
    }

    /** notEq */
    public WhereCondition h(Object value) {
        return new WhereCondition.PropertyCondition(this, "<>?", value);
    }
}
