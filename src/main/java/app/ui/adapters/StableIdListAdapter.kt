package app.ui.adapters

import java.util.Objects

open class StableIdListAdapter : app.binder.CompositeAdapterBase() {

    override fun getItemId(position: Int): Long {
        // the id combines the section index with the position
        val itemId = getSectionIndex(position) * 1000 + position
        // A null item throws here instead of getting an id.
        Objects.requireNonNull(items[position])
        return itemId.toLong()
    }
}
