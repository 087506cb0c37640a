package com.soltator.checkout.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import checkout.validation.ExpiryDateErrorMessageListener
import com.stripe.android.model.ExpirationDate
import com.stripe.android.view.ExpiryDateEditText
import com.soltator.views.TextInputLayoutWithEditText

class ExpiryDateTextInputLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    TextInputLayoutWithEditText(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    var expiryEditText: ExpiryDateEditText? = null

    // Called from createEditText once expiryEditText is set, as the edit text is made after this
    // class's initializers have run.
    private fun addListeners() {
        // Add text change listener to set error related values modified when user starts typing.
        expiryEditText?.addTextChangedListener(ExpiryDateTextWatcher())
        // Add error message listener that delivers the error messages.
        expiryEditText?.setErrorMessageListener(
            ExpiryDateErrorMessageListener(textInputLayoutWithEditText = this, context)
        )
    }

    override fun createEditText(): EditText {
        val editText = ExpiryDateEditText(context)
        expiryEditText = editText
        initializeEditTextProperty(editText)
        addListeners()
        return editText
    }

    /**
     * Null while no field exists or when the field reports no validated date.
     */
    fun getValidatedDate(): ExpirationDate.Validated? {
        return expiryEditText?.validatedDate
    }

    /**
     * Builds "M/YY" text. For example, month 7 and year 2031 give "7/31", and month 12 and year
     * 2031 give "12/31". The month is not zero-padded.
     */
    fun setExpiryDate(month: Int?, year: Int?) {
        val monthText = month.toString().trim()
        // Only the last two digits of a four-digit year are kept.
        val yearText = year.toString().takeLast(2).trim()
        val text = mutableListOf<String>(monthText, yearText).joinToString("/")
        expiryEditText?.setText(text)
    }

    inner class ExpiryDateTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Clear error message
            expiryEditText?.error = null

            // update smoke color based on events occurred
            setSmokeColor()
        }

        override fun afterTextChanged(s: Editable?) {
            // No-op
        }
    }
}
