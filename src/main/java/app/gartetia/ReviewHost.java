package app.gartetia;

/**
 * A screen that shows or edits reviews: the wine page, whose review sections open comments and
 * translations from it, and the review editor.
 */
public interface ReviewHost {
}
