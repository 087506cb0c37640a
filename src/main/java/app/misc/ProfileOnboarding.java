/*
 * Tracks progress through the profile onboarding steps, which fall into a basic level and a
 * level-up level. isStepCompleted first looks for a stored true flag for the step. Without one, it
 * works out completion from local database counts, the logged-in user or preference flags, and
 * stores true once the step is complete, so a completed step is not checked again.
 * countCompletedSteps adds this up over the steps of one level, and getStepTitle gives each step's
 * display text.
 */
package app.misc;

import com.soltator.CoreApplication;
import com.soltator.UserVintageQueries;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;

import app.database.AppDatabaseHelper;
import app.user.BackendUserStore;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class ProfileOnboarding {
    public static boolean profileOnboardingEnabled;

    /**
     * Declaration order sets the order that getStepsForLevel returns: five BASIC steps, then four
     * LEVEL_UP steps.
     */
    public enum OnboardingStep {
        CREATE_PROFILE(OnboardingLevel.BASIC),
        SCAN_LABEL(OnboardingLevel.BASIC),
        SEARCH_WINE(OnboardingLevel.BASIC),
        RATE_WINE(OnboardingLevel.BASIC),
        SET_PREF(OnboardingLevel.BASIC),
        SCAN_LIST(OnboardingLevel.LEVEL_UP),
        COMPARE_WINES(OnboardingLevel.LEVEL_UP),
        FOLLOW_USER(OnboardingLevel.LEVEL_UP),
        WISHLIST_WINE(OnboardingLevel.LEVEL_UP);

        public final OnboardingLevel level;

        OnboardingStep(OnboardingLevel level) {
            this.level = level;
        }

        /**
         * Filters values() and keeps declaration order; the list is returned raw, so callers cast
         * it to List<OnboardingStep>.
         */
        public static List getStepsForLevel(OnboardingLevel level){
            List<OnboardingStep> steps = new ArrayList<>();
            for (OnboardingStep step :OnboardingStep.values()) {
                if (step.level.equals(level)) steps.add(step);
            }
            return steps;
        }
    }

    public enum OnboardingLevel {
        BASIC("Progress bar"), LEVEL_UP("Level up");
        /**
         * Display text for the level, for example "Level up" for LEVEL_UP.
         */
        public final String label;

        OnboardingLevel(String label) {
            this.label = label;
        }
    }

    /**
     * The key ends with the step's enum name, so each step has its own completion flag.
     */
    public static String getPreferenceKey(OnboardingStep type) {
        return a4.n_2.h("profile onboarding ").append(type.toString()).toString();
    }



    /**
     * Calls isStepCompleted for every step of the level, which can run database queries and write
     * flags; for example, three of the five basic steps done gives 3.
     */
    public static int countCompletedSteps(OnboardingLevel onboardingLevel) {
        int completedSteps = 0;
        for (OnboardingStep step: (List<OnboardingStep>) OnboardingStep.getStepsForLevel(onboardingLevel)) {
            if (isStepCompleted(step)) completedSteps++;
        }
        return completedSteps;
    }

    public static boolean isStepCompleted(OnboardingStep type) {
        boolean isComplete = false;

        // A stored true flag ends the check without any query, so a step counts as done even if
        // its underlying data is later removed.
        if (CoreApplication.instance.getWineListPreferences().getBoolean(getPreferenceKey(type), false)){
            // Cached
            isComplete = true;
        } else {
            switch (type) {
                case SCAN_LABEL:
                    isComplete = !UserVintageQueries.getRecentlyScanned().isEmpty();
                    break;
                case RATE_WINE:
                    isComplete = UserVintageQueries.countUserReviews() != 0;
                    break;
                case SEARCH_WINE:
                    // Either search history table having a row is enough.
                    isComplete = AppDatabaseHelper.getGarvoDexSearchDao2().count() != 0 ||
                                 AppDatabaseHelper.getWineSearchHistoryDao2().count() != 0;
                    break;
                case WISHLIST_WINE:
                    isComplete = UserVintageQueries.countWishlistedVintages() > 0;
                    break;
                case CREATE_PROFILE:
                    // Based on login state, not on a database record.
                    isComplete = BackendUserStore.isLoggedIn();
                    break;
                case SET_PREF: {
                    QueryBuilder preferenceQuery = AppDatabaseHelper.getUserWinePreferenceDao2().queryBuilder();
                    // Counts stored wine preferences whose type is DECLARED, together with a
                    // condition on the UserId property.
                    preferenceQuery.where(android.support.v4.media.a_2.n(UserWinePreferenceDao.Properties.UserId),
                            new WhereCondition[]{UserWinePreferenceDao.Properties.TypeOf.eq(TypeOf.DECLARED)});
                    isComplete = preferenceQuery.count() != 0;
                    break;
                }
                case COMPARE_WINES:
                    // Compare mode and the list scanner are read from preference flags rather than
                    // from data.
                    isComplete = CoreApplication.instance.getWineListPreferences().getBoolean("COMPARE_MODE_USED", false);
                    break;
                case SCAN_LIST:
                    isComplete = CoreApplication.instance.getWineListPreferences().getBoolean("WINE_LIST_SCANNER_USED", false);
                    break;
                case FOLLOW_USER:
                    // If the user is already following someone, count it as a follow action completed. Following count > 0
                    if (BackendUserStore.getCurrentUser() != null &&
                            BackendUserStore.getCurrentUser().getUserStatistics() != null &&
                            BackendUserStore.getCurrentUser().getUserStatistics().getFollowings_count() > 0) {
                        isComplete = true;
                    } else {
                        // When statistics are missing or show no followings, falls back to local
                        // relationship rows marked as followed by the current user.
                        QueryBuilder relationshipQuery = AppDatabaseHelper.getUserRelationshipDao2().queryBuilder();
                        relationshipQuery.where(UserRelationshipDao.Properties.Is_followed_by_me.eq(Boolean.TRUE), new WhereCondition[0]);
                        isComplete = relationshipQuery.count() > 0;
                    }

                    break;
            }

            // Only a positive result is stored; a false result is worked out again on the next
            // call, and nothing here clears a stored true.
            if (isComplete) {
                CoreApplication.instance.getWineListPreferences().edit().putBoolean(getPreferenceKey(type), true).apply();
            }
        }

        return isComplete;
    }

    public static String getStepTitle(OnboardingStep type) {
        String title;
        // CREATE_PROFILE shares the default branch, so any step without its own case is titled
        // "Create profile".
        switch (type) {
            case SEARCH_WINE:
                title = "Search wine";
                break;
            case RATE_WINE:
                title = "Rate wine";
                break;
            case WISHLIST_WINE:
                title = "Wishlist wine";
                break;
            case SCAN_LABEL:
                title = "Scan label";
                break;
            case SCAN_LIST:
                title = "Scan list";
                break;
            case SET_PREF:
                title = "Set preferences";
                break;
            case COMPARE_WINES:
                title = "Compare wines";
                break;
            case FOLLOW_USER:
                title = "Follow user";
                break;
            case CREATE_PROFILE:
            default:
                title = "Create profile";
                break;
        }
        return title;
    }
}
