/*
 * Queries a content URI for the "_data" column and returns the value in the first row. Returns
 * null when the query gives no cursor or no rows. The finally block closes the cursor in every
 * case, including when getColumnIndexOrThrow throws IllegalArgumentException because the column is
 * missing.
 */
package app.clicks;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class DataColumnResolver {
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
