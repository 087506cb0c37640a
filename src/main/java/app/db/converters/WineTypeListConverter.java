/*
 * Converts a list of WineType to and from comma-separated text. Writing turns each type into its
 * number() and hands the resulting list to the superclass B0. Reading accepts numbers and constant
 * names mixed in one string.
 */
package app.db.converters;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.WineType;

import java.util.ArrayList;

public final class WineTypeListConverter extends androidx.preference.c_2 {
    @Override // androidx.preference.c_2
    public final String B0(ArrayList arrayList) {
        ArrayList numbers;
        // An empty list is passed on as null, not as an empty list of numbers.
        if (!arrayList.isEmpty()) {
            numbers = new ArrayList();
            for (WineType wineType : (ArrayList<WineType>) arrayList) {
                numbers.add(Integer.valueOf(wineType.number()));
            }
        } else {
            numbers = null;
        }
        return super.B0(numbers);
    }

    public final ArrayList<WineType> parseWineTypeList(String str) {
        WineType wineType;
        ArrayList<WineType> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split(",");
            if (split.length > 0) {
                for (String part : split) {
                    try {
                        // Each part is first tried as a base-10 number decoded through Gson. A
                        // number that Gson matches to no constant still adds UNKNOWN, so the entry
                        // is kept and not dropped.
                        Integer number = Integer.valueOf(Integer.parseInt(part, 10));
                        wineType = WineType.UNKNOWN;
                        if (number != null) {
                            WineType parsed = (WineType) new Gson().fromJson(number.toString(), WineType.class);
                            if (parsed != null) {
                                wineType = parsed;
                            }
                        }
                        arrayList.add(wineType);
                    } catch (NumberFormatException e) {
                        // Text that is not a number is retried as a constant name. If that fails
                        // as well, the part is logged and skipped, so one bad part never loses the
                        // others.
                        Log.w("i", "NumberFormatException: " + e);
                        try {
                            arrayList.add(WineType.valueOf(part));
                        } catch (Exception e2) {
                            Log.w("i", "Exception: " + e2);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public final ArrayList convertToEntityProperty(String str) {
        return parseWineTypeList(str);
    }
}
