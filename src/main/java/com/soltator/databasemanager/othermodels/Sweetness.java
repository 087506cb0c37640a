package com.soltator.databasemanager.othermodels;

import com.soltator.database.R;

/**
 * How sweet a wine is, stored as the wine's sweetness id, with its name.
 */
public enum Sweetness {
    DRY(1, R.string.sweetness_dry),
    OFF_DRY(2, R.string.sweetness_off_dry),
    MEDIUM_SWEET(3, R.string.sweetness_medium_sweet),
    SWEET(4, R.string.sweetness_sweet);

    private final long id;
    private final int stringResourceId;

    Sweetness(long id, int stringResourceId) {
        this.id = id;
        this.stringResourceId = stringResourceId;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

    /** The sweetness with the given id; null for any other. */
    public static Sweetness get(Long id) {
        for (Sweetness sweetness : values()) {
            if (id != null && sweetness.id == id) {
                return sweetness;
            }
        }
        return null;
    }
}
