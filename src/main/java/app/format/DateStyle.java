package app.format;

/**
 * How a date is written when it is not recent: SHORT as "3/14/25", FULL as "March 14, 2025".
 */
public enum DateStyle {
    SHORT,
    FULL
}
