package util;

/**
 * Row types of the wine facts count from 1, in the order of the sections on the wine page: style,
 * grapes, alcohol, certification, diet, allergens, production size, closure, oak, sweetness,
 * acidity, EAN and winemaker.
 */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    /** The section index of a row type, 0 for the style. */
    public static int ordinal(int rowType) {
        return rowType - 1;
    }
}
