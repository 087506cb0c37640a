package app.models;

import com.soltator.databasemanager.othermodels.WineType;

/** A wine type of the type picker, and whether it is chosen. */
public final class WineTypeItem {
    public final WineType type;
    public boolean selected;

    public WineTypeItem(WineType type, boolean selected) {
        this.type = type;
        this.selected = selected;
    }
}
