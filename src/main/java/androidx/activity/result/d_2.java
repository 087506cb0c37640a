package androidx.activity.result;

import android.util.Log;

import androidx.work.ListenableWorker;

/**
 * Helpers that R8 outlined from the app's code into this class: a message joined from its parts,
 * a logged exception, a worker's retry after an I/O failure, and a number read from a string.
 */
public final class d_2 {

    private d_2() {
    }

    /** The three parts joined: "position " + 4 + " not handled". */
    public static String k(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /** The three parts joined, ready for more to be appended. */
    public static StringBuilder n(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /** Logs the exception under the tag, its message after the prefix. */
    public static void r(String prefix, Exception e, String tag) {
        Log.e(tag, prefix + e.getMessage(), e);
    }

    /** Logs the worker's failed request; the work is tried again later. */
    public static ListenableWorker.Result h(String tag, String message, Exception e) {
        Log.e(tag, message, e);
        return ListenableWorker.Result.retry();
    }

    /** The decimal number the string holds. */
    public static int t(String value) {
        return Integer.parseInt(value.trim());
    }
}
