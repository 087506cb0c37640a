package app.misc;

import app.analytics.event.Analytics;

import com.soltator.models.VoucherCode;

/**
 * Closing the checkout voucher reminder: the close is tracked for the reminder's voucher code.
 */
public final class VoucherApplyListener implements ReminderPopup.CloseListener {
    public final VoucherReminderManager reminderManager;
    public final VoucherCode voucherCode;

    public VoucherApplyListener(VoucherReminderManager reminderManager, VoucherCode voucherCode) {
        this.reminderManager = reminderManager;
        this.voucherCode = voucherCode;
    }

    @Override
    public void onClose() {
        reminderManager.trackEvent(Analytics.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_CLOSE, voucherCode, "Click CTA");
    }
}
