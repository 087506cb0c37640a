package checkout.validation

import android.content.Context
import com.soltator.views.TextInputLayoutWithEditText
import com.stripe.android.view.StripeEditText

/**
 * Shows the expiry date field's error on its layout, in the error colour, and clears it again.
 */
class ExpiryDateErrorMessageListener(
    val textInputLayoutWithEditText: TextInputLayoutWithEditText,
    val context: Context
) : StripeEditText.ErrorMessageListener {

    override fun displayErrorMessage(message: String?) {
        textInputLayoutWithEditText.editText?.error = message
        if (message == null) {
            textInputLayoutWithEditText.setSmokeColor()
        } else {
            textInputLayoutWithEditText.setRubyColor()
        }
    }
}
