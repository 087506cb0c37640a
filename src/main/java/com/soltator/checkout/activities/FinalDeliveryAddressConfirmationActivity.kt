/*
 * Shows the delivery address from the launching intent in a read-only field and lets the user keep
 * it or edit it. onCreate reads the intent extras, saves the time the screen was opened, and picks
 * heading texts by whether the address was a user prefill. If no non-empty display address is
 * given, it closes at once. Every analytics event goes through trackEvent, which adds the purchase
 * history flag and the prefill property read in onCreate. Back, up and continue just close the
 * screen; edit opens the address form and closes this one.
 */
package com.soltator.checkout.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import app.analytics.event.Analytics
import app.checkout2.GooglePayHelper.hasPurchasedBefore
import com.soltator.activities.BaseActivity
import com.soltator.checkout.R
import com.soltator.views.ViewUtils
import com.soltator.views.databinding.ActivityFinalDeliveryAddressConfirmationBinding
import com.soltator.checkout.activities.DeliveryAddressActivity as ShippingAddressActivity

/**
 * Gives user a chance to confirm the last delivery / shipping address
 * */
class FinalDeliveryAddressConfirmationActivity : BaseActivity() {

    companion object {
        /**
         * Passed as the flags argument when building the address form intent, so that form starts
         * with no extra flags.
         */
        const val NO_FLAGS = 0
    }

    private lateinit var binding: ActivityFinalDeliveryAddressConfirmationBinding

    /**
     * Stays null unless a non-empty display address was supplied; it is sent with every analytics
     * event as the Prefill property.
     */
    private var prefillProperty: String? = null

    override fun onBackPressed() {
        trackEvent(Analytics.AnalyticsEvent.CHECKOUT_ADDRESS_CONFIRMATION_BACK)
        super.onBackPressed()
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        binding = ActivityFinalDeliveryAddressConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        ViewUtils.setActionBarTypeface(this)

        // Both checks are needed because the extra can exist yet be null or empty; with nothing to
        // confirm, the screen closes instead.
        if (intent.hasExtra("ARG_DISPLAY_ADDRESS") && !TextUtils.isEmpty(intent.getStringExtra("ARG_DISPLAY_ADDRESS"))) {
            prefillProperty = intent.getStringExtra("ARG_PREFILL_PROPERTY")
            // Stores the open time in milliseconds under this key; apply() saves in the
            // background, so onCreate is not blocked.
            preferences.edit().putLong(
                "LAST_TIME_WHEN_FINAL_DELIVERY_ADDRESS_CONFIRMATION_WAS_OPENED_IN_MILLIS",
                System.currentTimeMillis()
            ).apply()

            trackEvent(Analytics.AnalyticsEvent.CHECKOUT_ADDRESS_CONFIRMATION_SHOW)

            if (intent.getBooleanExtra("ARG_HAS_USER_PREFILL", false)) {
                binding.heading.setText(R.string.confirm_address_prefill_user_address_title)
                binding.subHeading.setText(R.string.confirm_address_prefill_user_new_address_description)
            } else {
                binding.heading.setText(R.string.confirm_address_new_user_address_title)
                binding.subHeading.setText(R.string.confirm_address_new_user_address_description)
            }
            binding.addressInfo.editText?.setText(intent.getStringExtra("ARG_DISPLAY_ADDRESS"))
            // Removing the key listener makes the field read-only, so the address can only change
            // through the edit button.
            binding.addressInfo.editText?.keyListener = null
            binding.continueWithThisAddress.setOnClickListener {
                // Keeping the shown address just means leaving this screen.
                finish()
            }
            binding.editAddress.setOnClickListener {
                trackEvent(Analytics.AnalyticsEvent.CHECKOUT_ADDRESS_CONFIRMATION_EDIT_ADDRESS_CLICK)
                val intent =
                    ShippingAddressActivity.newIntent(this, NO_FLAGS)
                startActivity(intent)
                // Closing this screen after starting the form means going back from the form does
                // not return here.
                this@FinalDeliveryAddressConfirmationActivity.finish()
            }
        } else {
            supportFinishAfterTransition()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            trackEvent(Analytics.AnalyticsEvent.CHECKOUT_ADDRESS_CONFIRMATION_BACK)
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each event carries whether the user has purchased before and the current prefill property,
     * which may be null.
     */
    fun trackEvent(event: Analytics.AnalyticsEvent) {
        analytics.track(
            event,
            "Existing customer", hasPurchasedBefore(),
            "Prefill", prefillProperty
        )
    }
}
