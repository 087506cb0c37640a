// Stands in for the app's R8-merged helper class b_2 (string joins and preference writes that R8 moved out of their callers).
package android.support.v4.media;

import android.content.Context;
import android.content.SharedPreferences;

public final class b_2 {

    private b_2() {
    }

    /** The view types of the list rows: header, register prompt, item and their variants. */
    public static int[] b() {
        return new int[]{0, 1, 2, 3, 4};
    }

    /** Joins a text and a value, as "StoryStatusWorker" + 12. */
    public static String f(String text, Object value) {
        return text + value;
    }

    /** Joins three parts, as name + " " + year. */
    public static String g(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    /** Stores a flag in the given preferences. */
    public static void m(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Stores a flag in the app's wine list preferences. */
    public static void n(Context context, String key, boolean value) {
        m(context.getSharedPreferences("wine_list", 0), key, value);
    }
}
