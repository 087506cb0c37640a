/*
 * Content item holding a voucher's code, expiry date and display copy, which Gson binds from
 * snake_case JSON keys. The four tracking fields have no key annotations and are set together by
 * setTrackingParams. The user's country code is taken from the account session when the object is
 * constructed.
 */
package com.soltator.models

import app.http.AccountSession
import com.google.gson.annotations.SerializedName
import java.util.Date

class VoucherCode : ChapterContentItemBase() {

    @SerializedName("title")
    var title: String? = null

    @JvmField
    @SerializedName("voucher_code")
    var voucherCode: String? = null

    @SerializedName("coupon_expiry_date")
    var couponExpiryDate: Date? = null

    @SerializedName("cta_copy")
    var ctaCopy: String? = null

    @SerializedName("checkout_cta_copy")
    var checkoutCtaCopy: String? = null

    @SerializedName("body_apply")
    var bodyApply: String? = null

    @SerializedName("body_reminder")
    var bodyReminder: String? = null

    @SerializedName("body_checkout_apply")
    var bodyCheckoutApply: String? = null

    @SerializedName("body_success")
    var bodySuccess: String? = null

    var cmsContentId: Long? = null

    var cmsSlug: String? = null

    var cmsCampaignName: String? = null

    var cmsCampaignType: String? = null

    /**
     * Read once per instance, so a later change to the session's country does not show here.
     */
    val userCountryCode: String = AccountSession.getCountryCode()

    fun setTrackingParams(cmsContentId: Long?, cmsSlug: String?, cmsCampaignName: String?, cmsCampaignType: String?) {
        this.cmsContentId = cmsContentId
        this.cmsSlug = cmsSlug
        this.cmsCampaignName = cmsCampaignName
        this.cmsCampaignType = cmsCampaignType
    }
}
