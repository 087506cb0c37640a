/*
 * Splits a comma-separated text column into a list of strings when reading.
 */
package app.db.converters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class StringListParser extends androidx.preference.c_2 {
    public final ArrayList<String> parseStringList(String str) {
        ArrayList<String> arrayList = new ArrayList<>();
        // Null or empty text gives an empty list. Parts keep their spaces, so "a, b" yields "a"
        // and " b", and split drops any trailing empty parts.
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split(",");
            if (split.length > 0) {
                Collections.addAll(arrayList, split);
            }
        }
        return arrayList;
    }

    @Override
    public final ArrayList convertToEntityProperty(String str) {
        return parseStringList(str);
    }
}
