package text;

import android.support.v4.media.QueryConditions;

import org.greenrobot.greendao.Property;

import java.util.Collection;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Starts the string builders that the app's messages are put together in.
 */
public final class ColorBuilder {
    /** A builder holding the given start of a text. */
    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends a value and an end to the builder and returns the whole text. */
    public static String finish(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static StringBuilder newBuilder(String start) {
        return newStringBuilder(start);
    }

    public static StringBuilder of(String start) {
        return newStringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return newStringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return newStringBuilder(start);
    }

    public static StringBuilder begin(String start) {
        return newStringBuilder(start);
    }

    public static StringBuilder start(String start) {
        return newStringBuilder(start);
    }

    public static StringBuilder startWith(String start) {
        return newStringBuilder(start);
    }

    public static StringBuilder create(String start) {
        return newStringBuilder(start);
    }

    /** Appends each part to the builder. */
    public static void appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
    }

    /** The query condition that the property holds one of the values. */
    public static WhereCondition.PropertyCondition whereIn(Property property, Collection<?> values) {
        return QueryConditions.inList(property, values);
    }

    public static WhereCondition.PropertyCondition inList(Property property, Collection<?> values) {
        return whereIn(property, values);
    }

    public static WhereCondition.PropertyCondition k(Property property, Collection<?> values) {
        return whereIn(property, values);
    }
}
