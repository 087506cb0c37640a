package app.checkout2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.checkout.CheckoutErrorListener;
import app.misc.CustomTabsLauncher;

import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.SpannableTextView;

/**
 * Helper for legal T's
 */
public final class LegalTermsHelper {

    /**
     * The on success call back
     */
    public interface OnSuccessCallback {
        void onSuccess();
    }

    /**
     * Binds the legal section
     *
     * @param footerFrame The parent frame
     * @param country     The country
     * @param cart        The cart
     * @param view        The view
     */
    public static void bindLegalSection(ViewGroup footerFrame, String country, CartBackend cart, CheckoutErrorListener view) {
        ViewGroup containerView = (ViewGroup) footerFrame.findViewById(R.id.legal_container);
        SpannableTextView legalText = (SpannableTextView) footerFrame.findViewById(R.id.legal_text);
        SpannableTextView iAgreeTextView = (SpannableTextView) footerFrame.findViewById(R.id.i_agree);
        // Mode 0 opens the shop terms for the cart's shipping country, or for country when cart is
        // null.
        final ClickDispatcher viewActionlistener = new ClickDispatcher(view, cart, country, 0);

        // Only country "fr", in any case, shows the legal container with its accept switch. Every
        // other country only wires the i_agree text.
        if ("fr".equalsIgnoreCase(country)) {
            containerView.setVisibility(View.VISIBLE);
            iAgreeTextView.setVisibility(View.GONE);

            if (cart != null && cart.merchant != null && !TextUtils.isEmpty(cart.merchant.tos_url)) {
                // Cleared before adding so repeated binds do not pile up listeners on the same
                // text.
                legalText.resetMultiOnTextClickedListener();
                legalText.addMultiOnTextClickedListener(new MerchantTosClickListener(view, cart));

                // New on text clicked listener soltator terms
                legalText.addMultiOnTextClickedListener(new ShippingCountryTosClickListener(view, cart, country));
                legalText.setText(R.string.checkout_legal_merchant_and_soltator_terms);
            } else {
                // Without merchant terms, the whole text becomes one click target for the shop
                // terms.
                legalText.setText(R.string.checkout_legal_soltator_terms);
                legalText.setClickable(true);
                legalText.setOnClickListener(viewActionlistener);
            }
        } else {
            iAgreeTextView.setOnClickListener(viewActionlistener);
        }
    }

    /**
     * Opens the url in a custom tab
     * @param view The view
     * @param url The url
     */
    public static void openTermsUrl(CheckoutErrorListener view, String url) {
        // The host supplies the launcher. The url is set before opening, so each open uses the
        // latest url.
        CustomTabsLauncher customTabsLauncher = view.getCustomTabsLauncher();
        customTabsLauncher.setUrl(url);
        customTabsLauncher.openCustomTab();
    }

    /**
     * Validates the legal terms
     *
     * @param footerFrame The parent frame
     * @param callback    The call back to use id terms are accepted
     */
    public static void checkTermsAccepted(ViewGroup footerFrame, OnSuccessCallback callback) {
        SwitchCompat acceptSwitch = (SwitchCompat) footerFrame.findViewById(R.id.legal_switch);
        // Passes when the legal container is not visible or the switch is on. Otherwise the
        // callback is never called, and the dialog only explains why.
        if (footerFrame.findViewById(R.id.legal_container).getVisibility() != View.VISIBLE || acceptSwitch.isChecked()) {
            callback.onSuccess();
            return;
        }

        // inform that terms must be agreed
        AlertDialog.Builder builder = new AlertDialog.Builder(footerFrame.getContext());
        builder.setTitle(R.string.settings_legal_terms_of_sale);
        builder.setMessage(R.string.legal_error_message);
        // OK only cancels the dialog and leaves the switch unchanged.
        builder.setNegativeButton(android.R.string.ok, CancelOnClickListener.INSTANCE);
        builder.show();
    }
}
