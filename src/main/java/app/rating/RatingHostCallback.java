package app.rating;

/**
 * Marks the screen that hosts the decimal rating sheet; the sheet refuses any other host.
 */
public interface RatingHostCallback {
}
