/*
 * Parses a comma-separated text column into a list of Longs; only the reading direction is defined
 * here.
 */
package app.db.converters;

import android.text.TextUtils;

import java.util.ArrayList;

public final class LongListConverter extends androidx.preference.c_2 {
    public final ArrayList<Long> parseLongList(String str) {
        ArrayList<Long> arrayList = new ArrayList<>();
        // Null or empty text gives an empty list, never null; a lone "," splits into no parts and
        // gives an empty list as well.
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split(",");
            if (split.length > 0) {
                for (String part : split) {
                    // Parts are parsed in base 10 without trimming, so "7,8" gives [7, 8] and "7,
                    // 8" throws NumberFormatException.
                    arrayList.add(Long.valueOf(Long.parseLong(part, 10)));
                }
            }
        }
        return arrayList;
    }

    @Override
    public final ArrayList convertToEntityProperty(String str) {
        return parseLongList(str);
    }
}
