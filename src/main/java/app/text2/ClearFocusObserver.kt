/*
 * On disposal, closes the holder's session handle, but only while the holder's state still has an
 * input session.
 */
package app.text2

import runtime.DisposeHandle

class ClearFocusObserver(val holder: ComponentHolder) :
    DisposeHandle {
    override fun dispose() {
        val stateCookie = holder.state
        if (stateCookie.inputSession != null) {
            val wrapMethod = holder.sessionHandle
            wrapMethod?.close()
        }
    }
}
