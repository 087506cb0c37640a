package app.explore;

/** The filter an explore screen was opened for ("main_filter"): its values are given, not picked. */
public enum FilterType2 {
    TYPE,
    STYLE,
    FOOD
}
