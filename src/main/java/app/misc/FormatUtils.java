/*
 * Small static string helpers: a color resource as #RRGGBB, a UTC ISO 8601 timestamp, English
 * ordinal suffixes, a letter check, and comma-joining a list with its nulls dropped.
 */
package app.misc;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FormatUtils {
    public static String getHexString(Context context, int colorId) {
        // substring(2) drops the two alpha digits of the ARGB hex, e.g. 0xFF336699 gives
        // "ff336699" and then "#336699".
        return "#" + Integer.toHexString(ContextCompat.getColor(context, colorId)).substring(2);
    }

    public static String getISO8601Date(Date date) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        df.setTimeZone(tz);
        return df.format(date);
    }

    public static String getOrdinalSuffix(int num) {
        int j = num % 10;
        int k = num % 100;
        // A tens digit of 1 forces "th": 112 gives k = 12, so "112th", while 122 gives j = 2 and
        // "122nd".
        if (k / 10 == 1) {
            return num + "th";
        } else if (j == 1) {
            return num + "st";
        } else if (j == 2) {
            return num + "nd";
        } else if (j == 3) {
            return num + "rd";
        } else {
            return num + "th";
        }
    }

    public static boolean isContainsLetter(CharSequence text) {
        for (char everySymbol : text.toString().toCharArray()) {
            if (Character.isLetter(everySymbol)) {
                return true;
            }
        }
        return false;
    }

    public static String joinWithoutNulls(List list) {
        try {
            // removeAll fails with UnsupportedOperationException on fixed-size or unmodifiable
            // lists, so the catch retries on a LinkedList copy; otherwise the caller's own list
            // loses its nulls in place.
            removeNulls(list);
        } catch (Exception ex) {
            list = new LinkedList<>(list);
            removeNulls(list);
        }

        return TextUtils.join(",", list);
    }

    private static void removeNulls(List list) {
        Collection singleNull = Collections.singleton(null);
        list.removeAll(singleNull);
    }
}
