/*
 * Saves the text typed into a row's override field as the override for that row's key. Nothing is
 * saved while the adapter is binding. It is also rejected, with a toast, when the row's shown
 * value is a whole number and the new text is neither empty nor a whole number.
 */
package app.ui.adapters

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.soltator.CoreApplication

class OverrideTextWatcher(
        private val adapter: OverrideTweaksAdapter,
        private val holder: OverrideTweaksAdapter.ViewHolder,
) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        if (adapter.filtering) {
            return
        }
        val value = holder.keyOverride.text.toString()
        var isNumberTweak = false
        // try to interpret both as numbers
        try {
            java.lang.Long.parseLong(holder.keyValue.text.toString())
            // isNumberTweak is set only after the shown value parses, so a non-numeric value lets
            // any override text through. For example, value "10" with override "abc" is rejected,
            // while "" is stored as an empty string.
            isNumberTweak = true
            java.lang.Long.parseLong(value)
        } catch (e: NumberFormatException) {
            if (isNumberTweak && !TextUtils.isEmpty(value)) { // empty input is still accepted for number tweaks
                CoreApplication.showToast("Unable to set a non-number value to a number tweak!")
                return
            }
        }
        val settings = adapter.settings
        val key = adapter.getKey(holder.bindingAdapterPosition)
        val overrides = settings.overrides
        overrides.put(key, value)

        settings.saveOverrides(overrides)
    }
}
