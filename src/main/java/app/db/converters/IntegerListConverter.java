/*
 * Parses a comma-separated text column into a list of Integers; only the reading direction is
 * defined here.
 */
package app.db.converters;

import android.text.TextUtils;

import java.util.ArrayList;

public final class IntegerListConverter extends androidx.preference.c_2 {
    public final ArrayList<Integer> parseIntegerList(String str) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        // Null or empty text gives an empty list, never null; a lone "," splits into no parts, so
        // it also gives an empty list.
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split(",");
            if (split.length > 0) {
                for (String part : split) {
                    // Parts are parsed in base 10 without trimming, so "1,2" gives [1, 2] while
                    // "1, 2" throws NumberFormatException.
                    arrayList.add(Integer.valueOf(Integer.parseInt(part, 10)));
                }
            }
        }
        return arrayList;
    }

    @Override
    public final ArrayList convertToEntityProperty(String str) {
        return parseIntegerList(str);
    }
}
