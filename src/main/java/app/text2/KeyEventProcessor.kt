/*
 * Wraps a KeyInputProcessor as a function from a wrapped key event to whether it was consumed. A
 * key-down that yields a Unicode character becomes a text commit, which is applied only when the
 * field is editable. Other key-downs are mapped to a command and run against a PreparedSelection,
 * and any resulting change is reported through onValueChange.
 */
package app.text2

import keycommands.KeyCommands
import keyinput.WrappedKeyEvent
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import selection.PreparedSelection
import textinput.EditorValue
import textinput.TextCommit
import textmodel.SelectionRange

class KeyEventProcessor(processor: Any?):
    FunctionReferenceImpl(1, processor, KeyInputProcessor::class.java, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0), Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        val keyEvent = (event as WrappedKeyEvent).nativeKeyEvent
        val processor = this.receiver as KeyInputProcessor
        var consumed = false
        // a key press that yields a character is committed as text
        val commit = if (keyEvent.action == 0 && keyEvent.unicodeChar != 0) {
            val text = StringBuilder().appendCodePoint(keyEvent.unicodeChar).toString()
            TextCommit(text, 1)
        } else {
            null
        }
        if (commit == null) {
            val action = keyEvent.action
            // Action 0 maps to 2, action 1 to 1 and anything else to 0; only 2 reaches command
            // handling, so key-up events are never consumed here.
            val eventType: Int
            if (action != 0) {
                if (action == 1) {
                    eventType = 1
                } else {
                    eventType = 0
                }
            } else {
                eventType = 2
            }

            if (eventType == 2) {
                val command = processor.keyMapping.map(keyEvent)
                // A zero command is ignored, and text-modifying commands run only when the field
                // is editable.
                if (command != 0 && (!KeyCommands.modifiesText(command) || processor.editable)) {
                    // handled starts true and is handed to KeyCommandAction, and its value
                    // afterwards becomes the return value.
                    val handled = Ref.BooleanRef()
                    handled.element = true
                    val commandAction = KeyCommandAction(command, processor, handled)
                    val selection = PreparedSelection(
                        processor.value,
                        processor.offsetTranslator,
                        processor.state.layoutResult,
                        processor.selectionMemory
                    )
                    commandAction.invoke(selection)
                    // onValueChange fires only if the selection range or the text differs from the
                    // current value.
                    if (!SelectionRange.equalRanges(selection.currentSelection, processor.value.selection) ||
                        selection.currentText != processor.value.annotatedText
                    ) {
                        processor.state.onValueChange.invoke(
                            EditorValue.copyOf(selection.originalValue, selection.currentText, selection.currentSelection, 4)
                        )
                    }

                    val history = processor.editHistory
                    if (history != null) {
                        // History is forced to snapshot after every executed command, changed or
                        // not.
                        history.forceSnapshot = true
                    }

                    consumed = handled.element
                }
            }
        } else if (processor.editable) {
            processor.applyCommand(commit)
            processor.selectionMemory.cachedX = null
            consumed = true
        }
        return consumed
    }
}
