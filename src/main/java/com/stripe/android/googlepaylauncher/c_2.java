package com.stripe.android.googlepaylauncher;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.models.AnswerOption;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.adapters.OrderHistorySectionAdapter;
import android.widget.Toast;

import org.json.JSONObject;

import app.misc.PriceAvailabilityHelper;
import auth.SocialSignIn;
import login.SocialLoginListener;
import social.SocialLoginView;
import soltator.web.app.R;
import app.payment.PaymentMethod2;
import app.ui.adapters.SurveyAdapter;
import app.navigation.ActivityLauncher;

import androidx.preference.Preference;

import com.google.android.material.chip.ChipGroup;
import com.soltator.elbevik.activities.UserPreferenceActivity;

import com.soltator.settings.SettingsFragment2;
import app.elbevik.fragments.MarketListFragment;
import app.market.section.CampaignManager;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

/**
 * Callbacks of the app's screens; the action picks the handler for the given target.
 */
public final class c_2 implements PriceAvailabilityHelper.PriceAvailabilityCallback, PaymentMethod2.AddressReadyCallback,
        SurveyAdapter.SurveyListener, Preference.OnPreferenceClickListener, ChipGroup.OnCheckedChangeListener,
        SocialLoginListener, CampaignManager.CampaignCallback {
    public final Object target;
    public final int action;

    public c_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onPriceAvailabilityReceived(PriceAvailabilityResponse priceAvailability) {
        switch (action) {
            case 17: {
                // The wines of a shipped order learn whether they can be bought again.
                OrderHistorySectionAdapter adapter = (OrderHistorySectionAdapter) target;
                adapter.itemsSection.availabilityByVintage = priceAvailability != null ? priceAvailability.vintages : null;
                adapter.itemsSection.notifyAllChanged();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPrepared(PaymentMethod2 paymentMethod, boolean showBillingAddress) {
        switch (action) {
            case 7:
                // The chosen payment method has looked at the address; the order summary goes on.
                ((OrderSummaryBaseActivity) target).onPrepared(paymentMethod, showBillingAddress);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnswerSelected(AnswerOption option) {
        switch (action) {
            case 12:
                // An answer was given: the survey's options give way to its close button.
                ((SurveyFragment) target).performAction();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (action) {
            case 20:
                // The settings' share row shares the app.
                ActivityLauncher.shareApp(((SettingsFragment2) target).requireActivity());
                return true;
            default:
                return false;
        }
    }

    /** Case 16: the taste profile's checked tab chip changed, so the shown tab is tracked. */
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        ((UserPreferenceActivity) target).trackTabShown(checkedId);
    }

    /** Case 15: a campaign of the market feed's configs arrived (or none did): the feed places it. */
    @Override
    public void onCampaignLoaded(MerchandizingCampaign campaign) {
        if (campaign != null) {
            ((MarketListFragment) target).adapter.addCampaign(campaign);
        }
    }

    /** The social sign-in view's Google sign-in (action 14) signs in to the backend. */
    @Override
    public void onGoogleLogin(String accessToken, String userId) {
        SocialSignIn.loginWithEmailAsync(userId, accessToken);
    }

    /** Only the Google sign-in reports here. */
    @Override
    public void onResponse(JSONObject user, boolean success) {
    }

    /** A failed Google sign-in tells the user so. */
    @Override
    public void onLoginFailed() {
        SocialLoginView view = (SocialLoginView) target;
        Toast.makeText(view.activity, R.string.something_went_wrong_please_try_again_later, Toast.LENGTH_SHORT).show();
    }
}
