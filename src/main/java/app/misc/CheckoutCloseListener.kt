/*
 * Logs the checkout voucher reminder's close event through the manager, with the voucher's fields
 * and a "Click CTA" action.
 */
package app.misc

import app.analytics.event.Analytics.AnalyticsEvent
import com.soltator.models.VoucherCode

class CheckoutCloseListener(
    private val manager: VoucherReminderManager,
    private val voucherCode: VoucherCode
) : ReminderPopup.CloseListener {
    override fun onClose() {
        manager.trackEvent(AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_CLOSE, voucherCode, "Click CTA")
    }
}
