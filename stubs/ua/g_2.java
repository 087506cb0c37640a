// Stand-in for the Firebase realtime database's GenericTypeIndicator: a subclass names the type to read.
package ua;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class g_2<T> {
    /** @return the type argument of the subclass, such as List&lt;Long&gt;. */
    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
