package app.misc;

/**
 * The keys of the tweaks the campaigns read: the cooldowns, in minutes, after a take-under or a
 * take-over card was shown.
 */
public enum TweakKey {
    takeunder_cooldown,
    takeover_cooldown
}
