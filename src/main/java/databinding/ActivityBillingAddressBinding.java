/*
 * Gives the billing screen typed references to its views, so the screen reads them as fields
 * instead of looking each one up. The constructor stores each view exactly as passed, with no copy
 * and no null check, and getRoot hands out the outer ConstraintLayout as the ViewBinding contract
 * requires. Only the root carries a @NonNull mark; the other fields carry no nullness annotation.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.checkout.views.CardNumberTextInputLayout;
import com.soltator.checkout.views.CvcTextInputLayout;
import com.soltator.checkout.views.ExpiryDateTextInputLayout;
import com.soltator.views.FancyPriceView;
import com.soltator.views.TextInputLayoutWithEditText;

/**
 * The views of the billing address screen: the billing form, the card entry and the saved card.
 */
public final class ActivityBillingAddressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    public final CvcTextInputLayout cardCvc;
    public final ExpiryDateTextInputLayout cardMonthYear;
    public final CardNumberTextInputLayout cardNumber;
    public final LinearLayout containerBilling;
    public final ConstraintLayout containerSameAsDeliveryAddress;
    public final ConstraintLayout continueContainer;
    public final FancyPriceView continueView;
    public final ConstraintLayout creditCardContainer;
    public final ConstraintLayout inputCreditCardContainer;
    public final ConstraintLayout loadingContainer;
    public final ConstraintLayout readOnlyCreditCardContainer;
    public final TextInputLayoutWithEditText readOnlyCreditCardInfo;
    public final TextView sameAsDeliveryAddressHeading;
    public final SwitchCompat sameAsDeliveryAddressSwitch;
    public final TextView scanYourCreditCard;
    public final TextView useADifferentCreditCard;

    /**
     * Views are bound by position, and several share a type: six ConstraintLayouts besides the
     * root, and three TextViews (the heading, the scan prompt and the different-card prompt). A
     * caller that swaps two of the same type still compiles but ties each field to the other's
     * view.
     */
    public ActivityBillingAddressBinding(@NonNull ConstraintLayout root, CvcTextInputLayout cardCvc, ExpiryDateTextInputLayout cardMonthYear,
                                         CardNumberTextInputLayout cardNumber, LinearLayout containerBilling,
                                         ConstraintLayout containerSameAsDeliveryAddress, ConstraintLayout continueContainer,
                                         FancyPriceView continueView, ConstraintLayout creditCardContainer,
                                         ConstraintLayout inputCreditCardContainer, ConstraintLayout loadingContainer,
                                         ConstraintLayout readOnlyCreditCardContainer, TextInputLayoutWithEditText readOnlyCreditCardInfo,
                                         TextView sameAsDeliveryAddressHeading, SwitchCompat sameAsDeliveryAddressSwitch,
                                         TextView scanYourCreditCard, TextView useADifferentCreditCard) {
        // Every assignment keeps the very object passed in, so reading a field later returns that
        // same view and any change made through it shows on screen.
        this.root = root;
        this.cardCvc = cardCvc;
        this.cardMonthYear = cardMonthYear;
        this.cardNumber = cardNumber;
        this.containerBilling = containerBilling;
        this.containerSameAsDeliveryAddress = containerSameAsDeliveryAddress;
        this.continueContainer = continueContainer;
        this.continueView = continueView;
        this.creditCardContainer = creditCardContainer;
        this.inputCreditCardContainer = inputCreditCardContainer;
        this.loadingContainer = loadingContainer;
        this.readOnlyCreditCardContainer = readOnlyCreditCardContainer;
        this.readOnlyCreditCardInfo = readOnlyCreditCardInfo;
        this.sameAsDeliveryAddressHeading = sameAsDeliveryAddressHeading;
        this.sameAsDeliveryAddressSwitch = sameAsDeliveryAddressSwitch;
        this.scanYourCreditCard = scanYourCreditCard;
        this.useADifferentCreditCard = useADifferentCreditCard;
    }

    /**
     * Returns the stored root with no lookup, so repeated calls are cheap; its type is widened to
     * View, so code that needs ConstraintLayout methods reads the root field instead.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
