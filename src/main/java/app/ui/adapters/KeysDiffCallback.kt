/*
 * Lets DiffUtil compare two lists of key strings by plain equality. It uses the same check for
 * identity and for content, so a diff reports only inserted, removed or moved keys and never a
 * changed one.
 */
package app.ui.adapters

import androidx.recyclerview.widget.DiffUtil

class KeysDiffCallback(
        private val oldKeys: List<String>,
        private val newKeys: List<String>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldKeys.size
    }

    override fun getNewListSize(): Int {
        return newKeys.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldKeys[oldItemPosition] == newKeys[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldKeys[oldItemPosition] == newKeys[newItemPosition]
    }
}
