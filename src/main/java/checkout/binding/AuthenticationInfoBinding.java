/*
 * Checks that the authentication info card contains every view it needs, then wraps the card root.
 * bind looks up seven child views by ID in a fixed order and stops at the first one that is
 * missing. Only the root is kept, so the lookups serve purely as a check that the layout is
 * complete.
 */
package checkout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import viewutils.ViewFinder;
import com.soltator.checkout.R;
import com.soltator.views.TextInputLayoutWithEditText;

public final class AuthenticationInfoBinding implements ViewBinding {
    public final CardView cardRoot;

    public AuthenticationInfoBinding(CardView cardRoot) {
        this.cardRoot = cardRoot;
    }

    /**
     * Precondition: rootView must be a CardView. It is cast only after all lookups pass; any other
     * type throws ClassCastException at that point.
     */
    public static AuthenticationInfoBinding bind(View rootView) {
        // id always holds the ID looked up last, so on failure it names the view that was missing.
        int id = R.id.authentication_info_3ds_container;
        ConstraintLayout authentication3dsContainer =
                (ConstraintLayout) ViewFinder.findView(rootView, id);
        if (authentication3dsContainer != null) {
            id = R.id.card_info;
            TextInputLayoutWithEditText cardInfo =
                    (TextInputLayoutWithEditText) ViewFinder.findView(rootView, id);
            if (cardInfo != null) {
                id = R.id.delivery_address_info;
                TextInputLayoutWithEditText deliveryAddressInfo =
                        (TextInputLayoutWithEditText) ViewFinder.findView(rootView, id);
                if (deliveryAddressInfo != null) {
                    id = R.id.delivery_and_payment_heading;
                    TextView textView = (TextView) ViewFinder.findView(rootView, id);
                    if (textView != null) {
                        id = R.id.delivery_instructions;
                        TextInputLayoutWithEditText deliveryInstructions =
                                (TextInputLayoutWithEditText) ViewFinder.findView(rootView, id);
                        if (deliveryInstructions != null) {
                            id = R.id.heading_secure_payments;
                            TextView headingSecurePayments =
                                    (TextView) ViewFinder.findView(rootView, id);
                            if (headingSecurePayments != null) {
                                id = R.id.icon_3ds;
                                ImageView icon3ds =
                                        (ImageView) ViewFinder.findView(rootView, id);
                                if (icon3ds != null) {
                                    // Reached only when all seven lookups returned non-null views.
                                    return new AuthenticationInfoBinding((CardView) rootView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if card_info is absent, id is still R.id.card_info, and the message ends with
        // that view's full resource name in the package:id/card_info form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return cardRoot;
    }
}
