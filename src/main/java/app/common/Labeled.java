package app.common;

/**
 * Something with an id and a label to show.
 */
public interface Labeled {
    int getId();

    String getLabel();
}
