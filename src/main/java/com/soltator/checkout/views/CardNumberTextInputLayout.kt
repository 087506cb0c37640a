/*
 * Builds a card number field whose edit text is made through createEditText, which stores it, sets
 * it up and attaches a watcher. After each edit, the watcher clears any error and sets the
 * compound drawable to the icon for the detected brand. When the field is empty, it uses the
 * unknown-brand icon instead. It then refreshes the smoke color. getBrand reports the same
 * detected brand and falls back to Unknown before the edit text exists.
 */
package com.soltator.checkout.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import checkout.CardBrandIcons
import com.stripe.android.model.CardBrand
import com.stripe.android.view.CardNumberEditText
import com.soltator.views.TextInputLayoutWithEditText

/**
 * A [TextInputLayoutWithEditText] to handle card number input.
 */
class CardNumberTextInputLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    TextInputLayoutWithEditText(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Null until createEditText runs, which is why every use goes through a safe call.
     */
    var cardNumberEditText: CardNumberEditText? = null

    /**
     * Called from createEditText once cardNumberEditText is set, as the edit text is made after
     * this class's initializers have run.
     */
    private fun addListeners() {
        // Add in text listeners
        cardNumberEditText?.addTextChangedListener(CardNumberTextWatcher())
    }

    override fun createEditText(): EditText {
        val editText = CardNumberEditText(context)
        cardNumberEditText = editText
        initializeEditTextProperty(editText)
        addListeners()
        return editText
    }

    fun getBrand(): CardBrand {
        return cardNumberEditText?.cardBrand ?: CardBrand.Unknown
    }

    inner class CardNumberTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No-op
        }

        override fun afterTextChanged(s: Editable?) {
            cardNumberEditText?.error = null

            // Update the brand icon
            cardNumberEditText?.cardBrand?.let { brand ->
                val text = this@CardNumberTextInputLayout.cardNumberEditText?.text
                // An empty field gets the unknown icon even if the edit text still reports a brand
                // from earlier input.
                val icon = CardBrandIcons.getBrandDrawable(if (text.isNullOrEmpty()) CardBrand.Unknown else brand)
                this@CardNumberTextInputLayout.setCompoundDrawable(icon, null)
            }

            // Update the smoke color
            setSmokeColor()
        }
    }
}
