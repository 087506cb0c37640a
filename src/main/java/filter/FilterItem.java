package filter;

import android.graphics.drawable.Drawable;

/**
 * One row of a checkable filter list: its key, the label with the number of wines it matches, an
 * icon, and whether it is checked.
 */
public final class FilterItem {
    public String key;
    public String label;
    public int count;
    public boolean checked;
    public Drawable iconDrawable;
    public Integer iconRes;
}
