package app.solbenor;

/**
 * A row of the wine page whose text is folded to five lines until the "more" control is tapped
 * (see ExpandableTextListener).
 */
public interface ExpandableTextHolder {
}
