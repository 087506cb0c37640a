/*
 * Maps a WineType to its localized name through string resources and to a colour resource id. A
 * null or unlisted type gives an empty string or the unknown colour. Each alias method ends in one
 * of the two format methods or in getColorRes.
 */
package app.ui.holders;

import android.content.Context;
import android.content.res.Resources;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.garvodex.R;

/** A wine type's name in the app's language, and its colour. */
public final class WineTypeFormatter {
    /**
     * Only static lookups, so no instances are made.
     */
    private WineTypeFormatter() {
    }

    /** "Red wine", "White wine", …; an empty string for an unknown or missing type. */
    public static String format(WineType type, Resources resources) {
        // Needed because a switch on a null enum throws NullPointerException.
        if (type == null) {
            return "";
        }
        switch (type) {
            case RED: return resources.getString(R.string.wine_type_red);
            case WHITE: return resources.getString(R.string.wine_type_white);
            case SPARKLING: return resources.getString(R.string.wine_type_sparkling);
            case ROSE: return resources.getString(R.string.wine_type_rose);
            case DESSERT: return resources.getString(R.string.wine_type_dessert);
            case FORTIFIED: return resources.getString(R.string.wine_type_fortified);
            // Any constant not listed above reads as an empty string instead of failing.
            default: return "";
        }
    }

    /**
     * Uses the context only for its resources, so it gives the same result as the Resources
     * overload.
     */
    public static String format(WineType type, Context context) {
        return format(type, context.getResources());
    }

    /* The names the callers give the same lookup. */
    public static String localizedName(WineType type, Resources resources) { return format(type, resources); }
    public static String getDisplayName(WineType type, Resources resources) { return format(type, resources); }
    public static String getDisplayName(WineType type, Context context) { return format(type, context); }
    public static String getLabel(WineType type, Context context) { return format(type, context); }
    public static String getName(WineType type, Context context) { return format(type, context); }
    public static String getTypeName(WineType type, Context context) { return format(type, context); }

    /** The colour resource that stands for the type (charts, bottles, bullets). */
    public static int getColorRes(WineType type) {
        // Same null guard as format; a null type gets the unknown colour rather than an exception.
        if (type == null) {
            return R.color.wine_type_unknown;
        }
        switch (type) {
            case RED: return R.color.wine_type_red;
            case WHITE: return R.color.wine_type_white;
            case SPARKLING: return R.color.wine_type_sparkling;
            case ROSE: return R.color.wine_type_rose;
            case DESSERT: return R.color.wine_type_dessert;
            case FORTIFIED: return R.color.wine_type_fortified;
            // An unlisted constant shares the colour of a missing type.
            default: return R.color.wine_type_unknown;
        }
    }

    /**
     * Alias of getColorRes with the same null and default handling.
     */
    public static int getColorResource(WineType type) {
        return getColorRes(type);
    }
}
