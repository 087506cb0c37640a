/*
 * Shows and tracks a reminder popup for the voucher code saved as JSON under "active_voucher_code"
 * in SharedPreferences. showReminder runs only when the voucher_code_component_v1 flag is one of
 * two variants and a voucher can be read. It dismisses any current popup, creates a new one and
 * starts its one-second dismiss timer. Shows and closes are logged through trackEvent.
 */
package app.misc

import android.content.SharedPreferences
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.analytics.event.Analytics
import app.analytics.event.Analytics.AnalyticsEvent
import com.google.gson.Gson
import com.soltator.models.VoucherCode
import java.io.Serializable
import java.util.ArrayList

class VoucherReminderManager(
    val analysis: EventTracker,
    val sharedPreferences: SharedPreferences
) {

    var reminderPopup: ReminderPopup? = null

    fun dismissReminder() {
        reminderPopup?.run {
            popupWindow?.dismiss()
        }
    }

    fun getStoredVoucher(): VoucherCode? {
        val storedJson = sharedPreferences.getString("active_voucher_code", null)
        // With no stored string, Gson returns null. If parsing fails the entry is removed, so the
        // bad value is not parsed again next time.
        return try {
            Gson().fromJson(storedJson, VoucherCode::class.java)
        } catch (e: Exception) {
            clearStoredVoucher()
            null
        }
    }

    fun isReminderEnabled(): Boolean {
        val variantString = analysis.getString(FeatureFlag.voucher_code_component_v1.name)
        // Any other variant, or a missing flag, disables the reminder.
        return variantString == "component_with_prompt" || variantString == "component_with_auto-apply"
    }

    fun showReminder(activity: FragmentActivity) {
        if (isReminderEnabled()) {
            val voucher = getStoredVoucher()
            voucher?.let {
                // Dismissing first keeps a replaced popup from staying on screen without a
                // reference.
                dismissReminder()
                reminderPopup = ReminderPopup(
                    activity,
                    object : ReminderPopup.CloseListener {
                        override fun onClose() {
                            trackEvent(AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_REMINDER_CLOSE, voucher, "Click CTA")
                        }
                    }
                )
                // Only the body is filled from the voucher; title, action text and style stay
                // null.
                reminderPopup!!.body = voucher.bodyReminder
                reminderPopup!!.startDismissTimer()
                trackEvent(AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_REMINDER_SHOW, voucher, null)
            }
        }
    }

    fun trackEvent(event: AnalyticsEvent, voucher: VoucherCode?, action: String?) {
        // A null voucher logs nothing. Parameters are name/value pairs: five pairs give 10
        // entries, and a non-empty action such as "Click CTA" adds a sixth pair, making 12.
        voucher?.let {
            val params: MutableList<Serializable?> = ArrayList<Serializable?>()
            params.add("Campaign type")
            params.add(it.cmsCampaignType)
            params.add("Campaign ID")
            params.add(it.cmsContentId)
            params.add("Campaign slug")
            params.add(it.cmsSlug)
            params.add("Campaign Name")
            params.add(it.cmsCampaignName)
            params.add("Voucher Code")
            params.add(it.voucherCode)
            if (!TextUtils.isEmpty(action)) {
                params.add("Action")
                params.add(action)
            }
            Analytics.getInstance().logEvent(event, *params.toTypedArray())
        }
    }

    fun clearStoredVoucher() {
        sharedPreferences.edit().remove("active_voucher_code").apply()
    }
}
