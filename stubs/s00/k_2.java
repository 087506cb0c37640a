// Stands in for greenDAO's obfuscated WhereCondition, handing on to org.greenrobot.greendao.query.WhereCondition.
package s00;

import org.greenrobot.greendao.Property;

public interface k_2 extends org.greenrobot.greendao.query.WhereCondition {

    /** A condition on one property. */
    class b_2 extends org.greenrobot.greendao.query.WhereCondition.PropertyCondition implements WhereCondition {

        public b_2(Property property, String op) {
            super(property, op);
        }

        public b_2(Property property, String op, Object value) {
            super(property, op, value);
        }

        public b_2(Property property, String op, Object[] values) {
            super(property, op, values);
        }
    }

    /** A condition written as SQL. */
    class c_2 extends org.greenrobot.greendao.query.WhereCondition.StringCondition implements WhereCondition {

        public c_2(String string, Object... values) {
            super(string, values);
        }
    }
}
