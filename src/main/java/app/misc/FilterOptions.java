package app.misc;

/** The search screen's filter options; the screen holds one and reads none of its members. */
public final class FilterOptions {
}
