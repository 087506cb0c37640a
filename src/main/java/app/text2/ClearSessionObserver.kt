/*
 * On disposal, emits a press cancel for any press still held in stateHolder and then clears it, so
 * a later dispose emits nothing more.
 */
package app.text2

import interaction.InteractionSink
import interaction.PressCancel
import interaction.PressEvent
import runtime.DisposeHandle
import runtime.MutableValue

class ClearSessionObserver(val stateHolder: MutableValue<PressEvent?>, val callback: InteractionSink?) :
    DisposeHandle {
    override fun dispose() {
        val state = stateHolder.value
        if (state != null) {
            callback?.tryEmit(PressCancel(state))
            stateHolder.value = null
        }
    }
}
