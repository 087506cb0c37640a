/*
 * Holds a voucher reminder's text, style and popup window along with its activity and close
 * listener. startDismissTimer closes whichever window is set one second later, on the main looper.
 */
package app.misc

import android.os.Handler
import android.os.Looper
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity

// voucher codes
class ReminderPopup(
    val activity: FragmentActivity,
    val closeListener: CloseListener
) {

    var style: ReminderStyle? = null

    var body: String? = null
    var title: String? = null
    var actionText: String? = null

    var popupWindow: PopupWindow? = null

    fun startDismissTimer() {
        Handler(Looper.getMainLooper()).postDelayed({ popupWindow?.dismiss() }, 1000L)
    }

    interface ReminderStyle
    interface CloseListener {
        fun onClose()
    }
}
