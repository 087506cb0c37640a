/*
 * Sets the selection to (start, end) and returns whether the value was updated. A disabled field,
 * an unchanged selection, or out-of-range offsets give false. An accepted change first adjusts
 * selection mode or hides the toolbar and handles, then emits an EditorValue with the same text.
 */
package app.text2

import kotlin.jvm.internal.Lambda
import ranges.TextRanges
import selection.SelectionManager
import textinput.EditorValue
import textmodel.SelectionRange

class SelectionChangeHandler(
    val enabled: Boolean,
    val value: EditorValue,
    val selectionController: SelectionManager,
    val onValueChange: (EditorValue) -> Unit
    ):
    Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(startArg: Any?, endArg: Any?, traversalArg: Any?): Any? {
        val start = (startArg as Number).toInt()
        val end = (endArg as Number).toInt()
        val traversal = traversalArg as Boolean
        return if (enabled) {
            val selection = value.selection
            // The packed selection holds its start in the upper 32 bits, read by shifting, and
            // SelectionRange.end supplies the end.
            if (start != (selection shr 32).toInt() || end != SelectionRange.end(selection)) {
                // Both offsets must lie within 0 to the text length. With length 5, (2, 5) is
                // accepted, while (2, 6) hides the toolbar and handles and returns false.
                if (Math.min(start, end) >= 0 && Math.max(start, end) <= value.annotatedText.length) {
                    // A non-collapsed selection that is not from traversal enters selection mode,
                    // and any other selection hides the toolbar and handles.
                    if (!traversal && start != end) {
                        selectionController.enterSelectionMode()
                    } else {
                        val manager = selectionController
                        val managerState = manager.state
                        if (managerState != null) {
                            managerState.showToolbar = false
                        }

                        manager.setHandlesVisible(false)
                    }

                    onValueChange
                        .invoke(
                            EditorValue(
                                value.annotatedText,
                                TextRanges.create(start, end),
                                null
                            )
                        )
                    true
                } else {
                    val manager = selectionController
                    val managerState = manager.state
                    if (managerState != null) {
                        managerState.showToolbar = false
                    }

                    manager.setHandlesVisible(false)
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
    }
}
