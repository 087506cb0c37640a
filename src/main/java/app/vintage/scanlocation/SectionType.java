package app.vintage.scanlocation;

/**
 * The kinds of rows in the scan-location list, one section each.
 */
public enum SectionType {
    HEADER,
    OFFLINE,
    OFFLINE_ADD,
    SHOW_ALL,
    NEARBY,
    ONLINE,
    ONLINE_ADD,
    FOUR_SQUARE
}
