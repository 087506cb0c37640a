package app.market.section;

import app.misc.FirebaseHelper;

/**
 * Whether the market offers its taste onboarding sheet: the remote config flag "shop_onboarding",
 * the same flag under which SignalTypeManager loads the signals that the sheet waits for.
 */
public final class OnboardingHelper {
    public static boolean isEnabled() {
        return FirebaseHelper.getInstance().getLongConfig("shop_onboarding") != 0;
    }

    /**
     * The onboarding variant that the "shop_onboarding" setting names: 1 shows only the short
     * message, 3 leaves out the first step, others show every step.
     */
    public static int getVariant() {
        return (int) FirebaseHelper.getInstance().getLongConfig("shop_onboarding");
    }

    /** The variant's name as the onboarding analytics report it. */
    public static String getVersionName(int variant) {
        return String.valueOf(variant);
    }
}
