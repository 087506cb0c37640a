package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * A taste signal type with whether it is active for the user.
 */
public class SignalType implements Serializable {
    public Name name;
    public boolean active;

    public enum Name {
        MFY_WINE_POS, MFY_WINE_NEG, UWP_WINE_POS, UWP_GRAPE_LOOKUP, UWP_STYLE_LOOKUP, UWP_REGIONAL_STYLE_POS, UWP_REGIONAL_STYLE_NEG, UWP_GRAPE_TYPE_POS, UWP_GRAPE_TYPE_NEG, UWP_WINE_REGION_POS, UWP_WINE_REGION_NEG, UWP_WINE_TYPE, UWP_WINE_NEG, UWP_WINE_PRICE, UWP_WINE_TYPES, WC_WINE_TYPE;
    }
}
