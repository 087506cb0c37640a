/*
 * Builds a CVC field the same way: createEditText makes the edit text, stores it and sets it up,
 * then caps its length and adds a watcher. Every text change clears the error and refreshes the
 * smoke color. setInputFilters can be called again later with another limit.
 */
package com.soltator.checkout.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import com.stripe.android.view.CvcEditText
import com.soltator.views.TextInputLayoutWithEditText

class CvcTextInputLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    TextInputLayoutWithEditText(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    var cvcEditText: CvcEditText? = null

    /**
     * Default cap of three characters, used when setInputFilters is called without an argument.
     */
    private val maxLength = 3

    // Called from createEditText once cvcEditText is set, as the edit text is made after this
    // class's initializers have run.
    private fun addListeners() {
        // Runs here rather than in an initializer because cvcEditText is still null while
        // initializers run, so the filter would be lost.
        setInputFilters()

        // Add in text listeners
        cvcEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                cvcEditText?.error = null
                setSmokeColor()
            }

            override fun afterTextChanged(s: Editable?) {
                // No-op
            }
        })
    }

    override fun createEditText(): EditText {
        val editText = CvcEditText(context)
        cvcEditText = editText
        initializeEditTextProperty(editText)
        addListeners()
        return editText
    }

    fun setInputFilters(maxLength: Int = this.maxLength) {
        val filters = InputFilter.LengthFilter(maxLength)
        // Assigning a new array replaces any filters the edit text had, so only this length limit
        // applies afterwards.
        cvcEditText?.filters = arrayOf(filters)
    }
}
