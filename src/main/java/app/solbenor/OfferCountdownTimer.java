/*
 * Counts down to an offer's expiry and writes the remaining time into three value views and three
 * unit views, hiding the container when time runs out. Under one day the fields show hours,
 * minutes and seconds; from one day on they show days, hours and minutes. Exceptions from either
 * callback are reported to the crash reporter instead of being thrown.
 */
package app.solbenor;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import crash.CrashReporter;

import soltator.web.app.R;

public final class OfferCountdownTimer extends CountDownTimer {
    public final View container;
    public final TextView primaryUnit;
    public final TextView primaryValue;
    public final TextView secondaryUnit;
    public final TextView secondaryValue;
    public final TextView tertiaryUnit;
    public final TextView tertiaryValue;

    public final String padTwoDigits(long value) {
        // Numbers of 10 and above, and negative numbers, come straight from Long.toString. Only 0
        // to 9 take the other path, with a leading "0" argument.
        return (value < 0 || value >= 10) ? Long.toString(value) : android.support.v4.media.b_2.f("0", value);
    }

    @Override
    public final void onFinish() {
        try {
            this.container.setVisibility(8);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    public OfferCountdownTimer(long millisInFuture, TextView primaryValue, TextView secondaryValue, TextView tertiaryValue, TextView primaryUnit, TextView secondaryUnit, TextView tertiaryUnit, View containerView) {
        // The second argument is CountDownTimer's tick interval in milliseconds.
        super(millisInFuture, 13L);
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.tertiaryValue = tertiaryValue;
        this.primaryUnit = primaryUnit;
        this.secondaryUnit = secondaryUnit;
        this.tertiaryUnit = tertiaryUnit;
        this.container = containerView;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        try {
            // For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds with the singular
            // hour unit. 90,061,000 ms gives 1501 minutes, totalHours 25 and totalDays 1, so it
            // shows 1 day, 1 hour and 1 minute.
            long totalMinutes = (millisUntilFinished / 1000) / 60;
            long totalHours = totalMinutes / 60;
            long totalDays = totalHours / 24;
            // Under a day: hours, minutes and seconds; otherwise days, hours and minutes.
            if (totalDays < 1) {
                this.primaryValue.setText(padTwoDigits(millisUntilFinished / 3600000 % 24));
                this.secondaryValue.setText(padTwoDigits((millisUntilFinished / 60000) % 60));
                this.tertiaryValue.setText(padTwoDigits((millisUntilFinished / 1000) % 60));
                // Only the leading unit switches between singular and plural; the other two units
                // are fixed strings.
                if (totalHours == 1) {
                    this.primaryUnit.setText(R.string.wine_page_offer_expiry_time_unit_hour);
                } else {
                    this.primaryUnit.setText(R.string.wine_page_offer_expiry_time_unit_hours);
                }
                this.secondaryUnit.setText(R.string.wine_page_offer_expiry_time_unit_min);
                this.tertiaryUnit.setText(R.string.wine_page_offer_expiry_time_unit_sec);
            } else {
                this.primaryValue.setText(padTwoDigits(totalDays));
                this.secondaryValue.setText(padTwoDigits(totalHours % 24));
                this.tertiaryValue.setText(padTwoDigits((millisUntilFinished / 60000) % 60));
                if (totalDays == 1) {
                    this.primaryUnit.setText(R.string.wine_page_offer_expiry_time_unit_day);
                } else {
                    this.primaryUnit.setText(R.string.wine_page_offer_expiry_time_unit_days);
                }
                this.secondaryUnit.setText(R.string.wine_page_offer_expiry_time_unit_hour);
                this.tertiaryUnit.setText(R.string.wine_page_offer_expiry_time_unit_min);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }
}
