// Stand-in for the date library's ISO-8601 parser that FieldMathUtils.apply reads status dates with.
package dates;

import java.time.OffsetDateTime;
import java.util.Date;

public final class DateParser {
    private DateParser() {
    }

    /** The instant of an ISO-8601 date-time with offset, or null for null. */
    public static Date parse(String text) {
        return text == null ? null : Date.from(OffsetDateTime.parse(text).toInstant());
    }
}
