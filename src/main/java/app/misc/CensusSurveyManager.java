/*
 * Decides whether an in-app census survey may be shown, and shows it later on a timer.
 * showSurveyIfDue checks the enabled flag, a stored next-displayable time, a stored country and
 * the test-user status before it asks Firebase for the trigger config. hasValidSegment checks that
 * the segment for the stored country has the text and URL the survey needs. scheduleSurvey then
 * runs a SurveyTimerTask after a delay. All callers share one instance through getInstance, and
 * the enabled flag lives on that instance.
 */
package app.misc;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;

import app.analytics.SurveyTrigger;
import app.http.AccountSession;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public final class CensusSurveyManager {
    public static CensusSurveyManager instance;
    public boolean enabled = true;

    /**
     * Creates the shared instance on first use; synchronized so that concurrent first calls still
     * create only one object.
     */
    public static synchronized CensusSurveyManager getInstance() {
        if(instance == null) {
            instance = new CensusSurveyManager();
        }
        return instance;
    }

    /**
     * When the survey is due, a country is set and the user is not a test user,
     * the survey trigger config is loaded for the given trigger.
     */
    public void showSurveyIfDue(SurveyTrigger triggerSurveyType) {
        if(!enabled) return;
        long lastShown = CoreApplication.instance.getWineListPreferences().getLong("census next displayable", 0);
        // The stored value is the earliest time, in epoch millis, at which the survey may appear;
        // the default of 0 makes it due at once when nothing is stored.
        if(System.currentTimeMillis() < lastShown
                || CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null) == null
                || AccountSession.isTestUser()) {
            return;
        }
        FirebaseHelper.getInstance().getDatabaseReference("in_app_survey_config/v2/triggers")
                .a(new AsyncTaskStarter(this, triggerSurveyType));
    }

    public boolean isExpired(long timestamp) {
        long now = System.currentTimeMillis();
        long thirtyDaysInMillis = TimeUnit.DAYS.toMillis(30);

        // Only an age strictly greater than 30 days counts as expired, so a timestamp exactly 30
        // days old still counts as within thirty days.
        return (now - timestamp) > thirtyDaysInMillis;
    }

    public boolean isWithinThirtyDays(long timestamp) {
        return !isExpired(timestamp);
    }

    public boolean hasValidSegment(HashMap<String, CensusSegmentConfig> segments) {
        String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);
        if(countryCode != null && segments != null) {
            CensusSegmentConfig segment = segments.get(countryCode);
            // A missing country, a null map or no segment for the country all give false; a
            // segment also needs non-empty button, headline and message text plus a URL that
            // URLUtil accepts.
            return segment != null &&
                    !TextUtils.isEmpty(segment.action_button) &&
                    !TextUtils.isEmpty(segment.headline) &&
                    !TextUtils.isEmpty(segment.message) &&
                    URLUtil.isValidUrl(segment.injectedUserIdUrl());
        }
        return false;
    }

    public void scheduleSurvey(CensusSegmentConfig segment, String triggerType, boolean skipDelay) {
        long delay;
        if(skipDelay) {
            delay = 2000;
        } else {
            // The config value is read as seconds and turned into millis, so a value of 10 gives a
            // 10000 ms delay; skipDelay uses a fixed 2000 ms.
            delay = FirebaseHelper.getInstance().getLongConfig(FeatureFlag.survey_trigger_time.name()) * 1000L;
        }

        // Each call makes its own Timer, and the Timer's thread would otherwise keep running;
        // cancelling it in finally ends that thread after the single run, even if the task throws.
        final Timer timer = new Timer();
        final SurveyTimerTask task = new SurveyTimerTask(segment, triggerType);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, delay);
    }
}
