/*
 * Each of the twelve constants carries three Android resource ids, which the constructor stores
 * once when the enum class initialises, and the getters return them unchanged. The ids are only
 * references, so callers resolve them through the app's Resources to get the text, drawable or
 * colour.
 */
package com.soltator.databasemanager.othermodels;

import com.soltator.database.R;

/**
 * The group of flavours that a detected keyword belongs to, with its name, icon and colour.
 */
public enum FlavorGroup {
    /**
     * Declaration order sets ordinal(), so red_fruit is 0 and oak is 11; reordering changes
     * values() order and anything keyed on ordinals.
     */
    red_fruit(R.string.flavor_group_red_fruit, R.drawable.ic_flavor_red_fruit, R.color.flavor_red_fruit),
    black_fruit(R.string.flavor_group_black_fruit, R.drawable.ic_flavor_black_fruit, R.color.flavor_black_fruit),
    citrus(R.string.flavor_group_citrus, R.drawable.ic_flavor_citrus, R.color.flavor_citrus),
    tree_fruit(R.string.flavor_group_tree_fruit, R.drawable.ic_flavor_tree_fruit, R.color.flavor_tree_fruit),
    tropical(R.string.flavor_group_tropical, R.drawable.ic_flavor_tropical, R.color.flavor_tropical),
    dried_fruit(R.string.flavor_group_dried_fruit, R.drawable.ic_flavor_dried_fruit, R.color.flavor_dried_fruit),
    floral(R.string.flavor_group_floral, R.drawable.ic_flavor_floral, R.color.flavor_floral),
    spices(R.string.flavor_group_spices, R.drawable.ic_flavor_spices, R.color.flavor_spices),
    vegetal(R.string.flavor_group_vegetal, R.drawable.ic_flavor_vegetal, R.color.flavor_vegetal),
    earth(R.string.flavor_group_earth, R.drawable.ic_flavor_earth, R.color.flavor_earth),
    microbio(R.string.flavor_group_microbio, R.drawable.ic_flavor_microbio, R.color.flavor_microbio),
    oak(R.string.flavor_group_oak, R.drawable.ic_flavor_oak, R.color.flavor_oak);

    /**
     * All three fields are final and set once per constant, so a group's mapping cannot change at
     * run time.
     */
    private final int stringResourceId;
    private final int drawableResourceId;
    private final int colorResourceId;

    FlavorGroup(int stringResourceId, int drawableResourceId, int colorResourceId) {
        this.stringResourceId = stringResourceId;
        this.drawableResourceId = drawableResourceId;
        this.colorResourceId = colorResourceId;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

    public int getDrawableResourceId() {
        return drawableResourceId;
    }

    /**
     * Returns a color resource id, not a colour value; resolve it, for example with
     * ContextCompat.getColor, before drawing.
     */
    public int getColorResourceId() {
        return colorResourceId;
    }
}
