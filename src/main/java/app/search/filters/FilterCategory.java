/*
 * Kinds of search filter. Each constant carries no data, and ordinal follows the order listed.
 */
package app.search.filters;

public enum FilterCategory {

		CATEGORYTYPE_PLACE (),
		CATEGORYTYPE_COUNTRY (),
		CATEGORYTYPE_GRAPE (),
		CATEGORYTYPE_FOOD (),
		CATEGORYTYPE_WINES_TYPE (),
		CATEGORYTYPE_WINES_STYLE (),
		CATEGORYTYPE_REGION (),
		CATEGORYTYPE_BOTTLE_SIZE (),
		TASTE (),
		YEAR (),
        WSA(),
        WSA_YEAR(),
        NATURAL(),
		NONE ()
}
