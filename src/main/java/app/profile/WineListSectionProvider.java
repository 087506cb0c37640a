/*
 * Supplies section header data to the list decoration from the SECTION column of the wine list
 * adapter's cursor. Each lookup saves the cursor's position, moves to the requested row (and the
 * row before it for section starts), reads the value, then moves back. This matters because the
 * adapter uses the same cursor. A section starts at row 0, or wherever the capitalized value
 * differs from the previous row's, so "apple" following "Apple" does not start a new header.
 */
package app.profile;

import android.database.Cursor;
import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

import decorations.SectionHeaderItemDecoration;

public final class WineListSectionProvider implements SectionHeaderItemDecoration.SectionIndexer {
    public final WineListFragment2 fragment;

    public WineListSectionProvider(WineListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean isSectionStart(final int position) {
        // -1 is a position with no row, so it never starts a section.
        if (position == -1) return false;
        final Cursor cursor = fragment.adapter.cursor;
        final int curpos = cursor.getPosition();
        cursor.moveToPosition(position);
        String firstChar = capitalizeSection(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name())));

        String prevfirstChar;

        // The first row is compared with itself, and position 0 is treated as a section start in
        // the return below.
        if(!cursor.isFirst()) {
            cursor.moveToPrevious();
            prevfirstChar = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
            // Restores the saved position in both branches so the adapter sees its cursor where it
            // left it.
            cursor.moveToPosition(curpos);
        }
        else {
            prevfirstChar = firstChar;
            cursor.moveToPosition(curpos);
        }

        prevfirstChar = capitalizeSection(prevfirstChar);

        return position == 0 || firstChar == null
                || !firstChar.equals(prevfirstChar);
    }


    /**
     * Upper-cases only the first character and returns "" for null or empty text, for example
     * "rosé" becomes "Rosé".
     */
    public final String capitalizeSection(String s) {
        return TextUtils.isEmpty(s) ? "" : s.substring(0, 1).toUpperCase()
                + (s.length() > 1 ? s.substring(1) : "");
    }

    @Override
    public final CharSequence getSectionLabel(int position) {
        // No row means an empty label, matching isSectionStart's handling of -1.
        if (position == -1) return "";

        final Cursor cursor = fragment.adapter.cursor;
        final int curpos = cursor.getPosition();
        cursor.moveToPosition(position);
        String firstCharSeq = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
        cursor.moveToPosition(curpos);
        return capitalizeSection(firstCharSeq);
    }

    @Override
    public final int getSectionIcon(int position) {
        // No header has an icon.
        return 0;
    }
}
