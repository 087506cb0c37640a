/*
 * Supplies the slides of the profile onboarding pager, choosing how many and which ones from the
 * onboarding level passed in. getCount fixes the page range, and getSlideType maps each position
 * in that range to an OnboardingStep. getItem then builds a ProfileOnboardingPagerFragment for
 * that step with its own image, text and button resources. A null level yields an empty pager, and
 * since the level is final a different level needs a new adapter.
 */
package app.ui.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltator.fragments.ProfileOnboardingPagerFragment;

import app.misc.ProfileOnboarding.OnboardingLevel;
import app.misc.ProfileOnboarding.OnboardingStep;

import soltator.web.app.R;

/**
 * Profile Onboarding Wines pager adapter.
 */
public final class OnboardingPagerAdapter extends FragmentPagerAdapter {

    /**
     * Passed level.
     */
    @Nullable
    public final OnboardingLevel onboardingType;

    /**
     * @param fm Fragment manager.
     * @param onboardingType Type of onboarding.
     */
    public OnboardingPagerAdapter(@NonNull final FragmentManager fm, @Nullable final OnboardingLevel onboardingType) {
        // With this behavior only the page on screen is moved to the resumed state; neighbouring
        // fragments kept by the pager stop at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.onboardingType = onboardingType;
    }

    @NonNull
    @Override
    public Fragment getItem(final int position) {

        // getSlideType never returns null, so this switch on the enum cannot throw, and every step
        // it can return has its own case below.
        switch (getSlideType(onboardingType, position)) {
            case COMPARE_WINES:
                // Each call passes the step, a drawable and the three string resources named after
                // that step, then a curve drawable; curve drawables are shared, for example
                // curve_2 by SCAN_LABEL and SCAN_LIST and curve_5 by SET_PREF and WISHLIST_WINE.
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.COMPARE_WINES, R.drawable.profile_onboarding_compare,
                        R.string.profile_onboarding_compare_wines, R.string.profile_onboarding_compare_wines_description,
                        R.string.profile_onboarding_compare_wines_button, R.drawable.profile_onboarding_curve_3);
            case CREATE_PROFILE:
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.CREATE_PROFILE, R.drawable.profile_onboarding_profile,
                        R.string.profile_onboarding_create_profile, R.string.profile_onboarding_create_profile_description,
                        R.string.profile_onboarding_create_profile_button, R.drawable.profile_onboarding_curve_1);
            case FOLLOW_USER:
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.FOLLOW_USER, R.drawable.profile_onboarding_follow,
                        R.string.profile_onboarding_follow_user, R.string.profile_onboarding_follow_user_description,
                        R.string.profile_onboarding_follow_user_button, R.drawable.profile_onboarding_curve_4);
            case RATE_WINE:
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.RATE_WINE, R.drawable.profile_onboarding_rate,
                        R.string.profile_onboarding_rate_wine, R.string.profile_onboarding_rate_wine_description,
                        R.string.profile_onboarding_rate_wine_button, R.drawable.profile_onboarding_curve_4);
            case SCAN_LABEL:
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.SCAN_LABEL, R.drawable.profile_onboarding_scan,
                        R.string.profile_onboarding_scan_label, R.string.profile_onboarding_scan_label_description,
                        R.string.profile_onboarding_scan_label_button, R.drawable.profile_onboarding_curve_2);
            case SCAN_LIST:
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.SCAN_LIST, R.drawable.profile_onboarding_winelist,
                        R.string.profile_onboarding_scan_list, R.string.profile_onboarding_scan_list_description,
                        R.string.profile_onboarding_scan_list_button, R.drawable.profile_onboarding_curve_2);
            case SEARCH_WINE:
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.SEARCH_WINE, R.drawable.profile_onboarding_search,
                        R.string.profile_onboarding_search_wine, R.string.profile_onboarding_search_wine_description,
                        R.string.profile_onboarding_search_wine_button, R.drawable.profile_onboarding_curve_3);
            case SET_PREF:
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.SET_PREF, R.drawable.profile_onboarding_prefs,
                        R.string.profile_onboarding_set_pref, R.string.profile_onboarding_set_pref_description,
                        R.string.profile_onboarding_set_pref_button, R.drawable.profile_onboarding_curve_5);
            case WISHLIST_WINE:
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.WISHLIST_WINE, R.drawable.profile_onboarding_wishlist,
                        R.string.profile_onboarding_wishlist_wine, R.string.profile_onboarding_wishlist_wine_description,
                        R.string.profile_onboarding_wishlist_wine_button, R.drawable.profile_onboarding_curve_5);
            // Only reached for a step with no case above, and then repeats the CREATE_PROFILE
            // slide so the pager always receives a fragment.
            default:
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.CREATE_PROFILE, R.drawable.profile_onboarding_profile,
                        R.string.profile_onboarding_create_profile, R.string.profile_onboarding_create_profile_description,
                        R.string.profile_onboarding_create_profile_button, R.drawable.profile_onboarding_curve_1);
        }
    }

    @Override
    public int getCount() {
        // These counts must match getSlideType: BASIC has five mapped positions (0 to 4) and
        // LEVEL_UP four (0 to 3). Any other non-null level also gets 4 pages, each of them
        // CREATE_PROFILE, because getSlideType maps only BASIC and LEVEL_UP.
        if (onboardingType == null) {
            return 0;
        }
        // equals is called on the constant, so a null level could not throw here, although null
        // has already returned 0 above.
        if (OnboardingLevel.BASIC.equals(onboardingType)) {
            return 5;
        }
        return 4;
    }

    /**
     * Gets the correct slide type based on level of onboarding and the position of slide in that level.
     *
     * @param onboardingType Type of onboarding.
     * @param position       Position of slide in that level.
     * @return The slide type expected to be shown.
     */
    public OnboardingStep getSlideType(@Nullable final OnboardingLevel onboardingType, final int position) {
        // This starting value covers BASIC position 0, positions outside the mapped ones, and any
        // level other than BASIC or LEVEL_UP, including null. For BASIC, positions 0 to 4 give
        // CREATE_PROFILE, SCAN_LABEL, SEARCH_WINE, RATE_WINE, SET_PREF.
        OnboardingStep slideType = OnboardingStep.CREATE_PROFILE;
        if (OnboardingLevel.BASIC.equals(onboardingType)) {
            switch (position) {
                case 1:
                    slideType = OnboardingStep.SCAN_LABEL;
                    break;
                case 2:
                    slideType = OnboardingStep.SEARCH_WINE;
                    break;
                case 3:
                    slideType = OnboardingStep.RATE_WINE;
                    break;
                case 4:
                    slideType = OnboardingStep.SET_PREF;
                    break;
            }
        } else if (OnboardingLevel.LEVEL_UP.equals(onboardingType)) {
            switch (position) {
                case 1:
                    slideType = OnboardingStep.COMPARE_WINES;
                    break;
                case 2:
                    slideType = OnboardingStep.FOLLOW_USER;
                    break;
                case 3:
                    slideType = OnboardingStep.WISHLIST_WINE;
                    break;
                // The default catches position 0 as well as anything past 3, so a LEVEL_UP pager
                // reads SCAN_LIST, COMPARE_WINES, FOLLOW_USER, WISHLIST_WINE for positions 0 to 3.
                default:
                    slideType = OnboardingStep.SCAN_LIST;
                    break;
            }
        }
        return slideType;
    }
}
