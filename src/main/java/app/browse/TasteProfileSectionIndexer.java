/*
 * Supplies section headers for the taste-profile search list by reading rows from the activity's
 * adapter cursor. Column 1 holds a row type (REGION, WINE_STYLE or GRAPE), which picks the header
 * title and the icon. The title also depends on the adapter's filtering flag: plain names are used
 * while filtering and popular names otherwise. getSectionLabel and getSectionIcon move the shared
 * cursor and then put it back where it was.
 */
package app.browse;

import android.database.Cursor;

import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.TasteProfileSearchActivity;

import decorations.SectionHeaderItemDecoration;

public final class TasteProfileSectionIndexer implements SectionHeaderItemDecoration.SectionIndexer {

  public final TasteProfileSearchActivity activity;

  /**
   * A section starts at row 0, or wherever a row's title differs from the previous row's. For rows
   * typed GRAPE, GRAPE, REGION, the starts are rows 0 and 2; position -1 is never a start.
   */
  @Override
  public boolean isSectionStart(int position) {
    if (position == -1) {
      return false;
    }
    Cursor cursor = activity.adapter.cursor;
    int position1 = cursor.getPosition();

    cursor.moveToPosition(position);

    String sectionTitle = getSectionTitle(cursor);
    String sectionTitle2 = sectionTitle;

    // Row 0 has no previous row, so its title is compared with itself. The earlier cursor position
    // is restored inside this branch.
    if (!cursor.isFirst()) {
      cursor.moveToPrevious();
      sectionTitle2 = getSectionTitle(cursor);
      cursor.moveToPosition(position1);
    }

    if (position == 0 || !sectionTitle.equals(sectionTitle2)) {
      return true;
    }
    return false;
  }

  /**
   * Returns the title of the row at position, or an empty label for -1.
   */
  @Override
  public CharSequence getSectionLabel(int position) {

    if (position == -1) {
      return "";
    }

    Cursor cursor = activity.adapter.cursor;

    int position2 = cursor.getPosition();
    cursor.moveToPosition(position);

    String sectionTitle = getSectionTitle(cursor);
    cursor.moveToPosition(position2);

    return sectionTitle;
  }

  @Override
  public int getSectionIcon(int position) {
    int icon;

    // Position -1 returns 0 rather than a drawable id.
    if (position == -1) {
      return 0;
    }

    Cursor cursor = activity.adapter.cursor;

    int position1 = cursor.getPosition();
    cursor.moveToPosition(position);

    String type = cursor.getString(1);

    int icon2;

    // Each case confirms the string with equals, so an unknown type, or one that merely shares a
    // hash, maps to -1.
    switch (type.hashCode()) {
      case -1881466124:
        if (type.equals("REGION")) {
          icon2 = 3;
          break;
        }
        icon2 = -1;
        break;
      case -604486181:
        if (type.equals("WINE_STYLE")) {
          icon2 = 0;
          break;
        }
        icon2 = -1;
        break;
      case 68077867:
        if (type.equals("GRAPE")) {
          icon2 = 2;
          break;
        }
        icon2 = -1;
        break;
      default:
        icon2 = -1;
    }

    // GRAPE and REGION get their own icons; WINE_STYLE (0) and unknown types (-1) both fall to the
    // category icon.
    switch (icon2) {
      case 2:
        icon = R.drawable.ic_grape_fill_16;
        break;
      case 3:
        icon = R.drawable.ic_location_fill_16;
        break;
      default:
        icon = R.drawable.ic_category_fill_16;
    }

    cursor.moveToPosition(position1);
    return icon;
  }

  /**
   * Reads the type at the cursor's current row, so callers must position the cursor first.
   */
  public final String getSectionTitle(Cursor cursor) {
    String type = cursor.getString(1);
    // For example, a GRAPE row gives R.string.Grapes while filtering and R.string.popular_grapes
    // otherwise.
    boolean mode = activity.adapter.filtering;

    int type2;

    switch (type.hashCode()) {
      case -1881466124:
        if (type.equals("REGION")) {
          type2 = 3;
          break;
        }
        type2 = -1;
        break;
      case -604486181:
        if (type.equals("WINE_STYLE")) {
          type2 = 0;
          break;
        }
        type2 = -1;
        break;
      case 68077867:
        if (type.equals("GRAPE")) {
          type2 = 2;
          break;
        }
        type2 = -1;
        break;
      default:
        type2 = -1;
    }

    int type3;

    // WINE_STYLE and any unknown type share the style titles, so adjacent rows of either kind fall
    // into one section.
    switch (type2) {
      case 2:
        if (mode) {
          type3 = R.string.Grapes;
          break;
        } else {
          type3 = R.string.popular_grapes;
          break;
        }
      case 3:
        if (mode) {
          type3 = R.string.regions;
          break;
        } else {
          type3 = R.string.popular_regions;
          break;
        }
      default:
        if (mode) {
          type3 = R.string.styles;
          break;
        } else {
          type3 = R.string.popular_styles;
          break;
        }
    }

    TasteProfileSearchActivity activity = this.activity;
    return activity.getString(type3);
  }

  public TasteProfileSectionIndexer(TasteProfileSearchActivity tasteProfileSearchActivity) {
    activity = tasteProfileSearchActivity;
  }
}
