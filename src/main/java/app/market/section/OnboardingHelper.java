package app.market.section;

import app.misc.FirebaseHelper;

/**
 * Whether the market offers its taste onboarding sheet: the remote config flag "shop_onboarding",
 * the same flag under which SignalTypeManager loads the signals that the sheet waits for.
 */
public final class OnboardingHelper {
    public static boolean isEnabled() {
        return FirebaseHelper.getInstance().getLongConfig("shop_onboarding") == 1;
    }
}
