package app.feature;

import app.misc.FirebaseHelper;

/**
 * The friends search's switches, as remote config flags: "social_disabled" hides the social
 * network band, "new_google_sign_in" connects Google contacts through the contacts scope,
 * "achievements" shows the achievements tab of the taste profile.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isSocialDisabled() {
        return FirebaseHelper.getInstance().getLongConfig("social_disabled") == 1;
    }

    public static boolean isAchievementsEnabled() {
        return FirebaseHelper.getInstance().getLongConfig("achievements") == 1;
    }

    public static boolean isNewGoogleSignInEnabled() {
        return FirebaseHelper.getInstance().getLongConfig("new_google_sign_in") == 1;
    }
}
