// Stands in for the app's R8-merged helper class a_2 (string building and the current user's query conditions that R8 moved out of their callers).
package android.support.v4.media;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import org.greenrobot.greendao.Property;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class a_2 {

    private a_2() {
    }

    /** A builder holding the text and the separator after it. */
    public static StringBuilder l(Object text, String separator) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        builder.append(separator);
        return builder;
    }

    /** The signed-in user's id, as the app keeps it in its wine list preferences (0 when none). */
    static long currentUserId() {
        SharedPreferences preferences = ActivityThread.currentApplication().getSharedPreferences("wine_list", 0);
        try {
            return preferences.getLong("userId", 0L);
        } catch (ClassCastException e) {
            return Long.parseLong(preferences.getString("userId", "0"));
        }
    }

    /** The condition that the property holds the signed-in user's id. */
    public static WhereCondition.PropertyCondition n(Property userIdProperty) {
        return new WhereCondition.PropertyCondition(userIdProperty, "=?", currentUserId());
    }

    /** The first row of the query ordered by the properties in the direction, such as " DESC", or null. */
    public static <T> T h(QueryBuilder<T> query, String direction, Property[] orderBy, int limit) {
        for (Property property : orderBy) {
            query.orderCustom(property, direction.trim());
        }
        query.limit(limit);
        List<T> rows = query.list();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
