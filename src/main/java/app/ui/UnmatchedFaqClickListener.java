/*
 * Debounced handler, passing 2000L to its base, on the unmatched-scan preview. It tracks a help
 * event carrying the value stored under the match-status key in EventLogger.occurrences, then
 * opens a FAQ article through a custom-scheme VIEW intent.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soltator.DebouncedOnClickListener;
import com.soltator.EventLogger;
import com.soltator.activities.UnmatchedPreviewActivity;

import java.io.Serializable;

import app.analytics.event.Analytics;

public final class UnmatchedFaqClickListener extends DebouncedOnClickListener {
    public final UnmatchedPreviewActivity activity;

    @Override
    public final void onSingleClick(final View view) {
        // The properties alternate name and value, so this array holds one pair.
        final Serializable[] properties = {"API - Match status", (Serializable) EventLogger.occurrences.get("API - Match status")};
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CAMERA_FLOW_ANALYZING_FEEDBACK_HELP, properties);
        // If no installed app handles this scheme, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        this.activity.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("vivinocustomerservice://faq?article=NON_MATCH_SCANNING")));
    }

    public UnmatchedFaqClickListener(final UnmatchedPreviewActivity activity) {
        super(2000L);
        this.activity = activity;
    }
}
