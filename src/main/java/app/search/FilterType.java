package app.search;

/** A filter whose choice can rule out another's values: a pick that conflicts names these. */
public enum FilterType {
    COUNTRIES,
    TYPES,
    STYLES
}
