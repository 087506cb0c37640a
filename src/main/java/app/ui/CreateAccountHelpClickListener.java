/*
 * Handles taps on the create-account help control, passing 2000L to the debounced base class. It
 * logs an analytics event, then opens support with argument 1 when the error text equals the
 * email-already-registered string, and starts the default support flow otherwise.
 */
package app.ui;

import android.view.View;

import com.soltator.DebouncedOnClickListener;
import com.soltator.activities.CreateNewAccountActivity;

import app.analytics.event.Analytics;
import app.misc.SupportLauncher;
import soltator.web.app.R;

public final class CreateAccountHelpClickListener extends DebouncedOnClickListener {
    public final CreateNewAccountActivity activity;

    @Override
    public final void onSingleClick(final View view) {
        this.activity.tracker.track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_NEED_HELP);
        if (this.activity.errorText.getText().equals(this.activity.getString(R.string.email_already_registered))) {
            SupportLauncher.openSupport(this.activity, 1);
        } else {
            SupportLauncher.startDefaultFlow(this.activity);
        }
    }

    public CreateAccountHelpClickListener(final CreateNewAccountActivity activity) {
        super(2000L);
        this.activity = activity;
    }
}
