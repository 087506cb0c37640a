package app.achievements;

/**
 * The achievement list that a taste profile opens: the user's top ten styles, or the styles the
 * user is an ambassador of.
 */
public enum AchievementType {
    TOP_TEN,
    AMBASSADOR
}
