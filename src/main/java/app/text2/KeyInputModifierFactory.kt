/*
 * Builds the key-handling modifier for a text field inside a composition. It remembers one
 * SelectionMemory per slot, wraps the captured field state in a new KeyInputProcessor, and turns
 * that into a key handler through ModifierFactory.composed.
 */
package app.text2

import androidx.compose.ui.platform.m0_2
import keyinput.KeyHandlerModifier
import kotlin.jvm.internal.Lambda
import modifier.ModifierFactory
import modifier.UiModifier
import runtime.UiComposer
import selection.SelectionManager
import selection.SelectionMemory
import textinput.EditorValue
import textinput.OffsetTranslator

class KeyInputModifierFactory(
    val state: TopListsDetailsFragmentComponent,
    val selectionController: SelectionManager,
    val value: EditorValue,
    val enabled: Boolean,
    val readOnly: Boolean,
    val transform: OffsetTranslator,
    val editHistory: EditHistory
    ):
    Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(target: Any?, composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as UiComposer
        composer.startGroup(-1205065080)
        // This inner group surrounds only the remembered-value lookup and closes before the
        // processor is built, and the outer group closes just before returning; the calls must
        // stay paired.
        composer.startGroup(-3687241)
        // the selection memory is created once and remembered across recompositions
        var remembered = composer.rememberedValue()
        // EMPTY marks a slot with nothing stored yet, so the first pass stores a new
        // SelectionMemory and later passes reuse it.
        if (remembered === UiComposer.Defaults.EMPTY) {
            remembered = SelectionMemory()
            composer.updateRememberedValue(remembered)
        }
        composer.endGroup()
        // A fresh processor is built on each invocation from the current value, while the
        // remembered selection memory carries across.
        val processor = KeyInputProcessor(
            state,
            selectionController,
            value,
            enabled,
            readOnly,
            remembered as SelectionMemory,
            transform,
            editHistory
        )
        val keyEventProcessor = KeyEventProcessor(processor)
        val result = ModifierFactory.composed(UiModifier.Empty, m0_2.a_6, KeyHandlerModifier(keyEventProcessor))
        composer.endGroup()
        return result
    }
}
