/*
 * Base RecyclerView adapter that keeps a list of (view type, item) pairs. Subclasses add entries
 * with addItem and create a holder for each view type. Binding casts each holder to
 * BindingViewHolder and passes it the item at its position. Reads and writes of the list lock on
 * the adapter instance, and stable ids come from each item's own getItemId.
 */
package app.ui.adapters

import android.util.Pair
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding as RootBinding

abstract class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Pair<Int, Item>>()

    init {
        // With stable ids on, RecyclerView keys holders by getItemId, so each item's id should
        // differ from every other item's.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<Item, *>).bind(getItem(position))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The base payload overload falls back to the two-argument onBindViewHolder, so a partial
        // update rebinds the whole item.
        super.onBindViewHolder(holder as BindingViewHolder<Item, *>, position, payloads)
    }

    override fun getItemCount(): Int {
        synchronized(this) {
            return items.size
        }
    }

    override fun getItemId(position: Int): Long {
        synchronized(this) {
            return getItem(position).getItemId()
        }
    }

    override fun getItemViewType(position: Int): Int {
        synchronized(this) {
            return items[position].first
        }
    }

    abstract class BindingViewHolder<T : Item, B : RootBinding>(@JvmField val adapter: ItemAdapter, val binding: B) : RecyclerView.ViewHolder(binding.root) {

        abstract fun bind(item: T)

        @Suppress("UNCHECKED_CAST")
        fun getCurrentItem(): T {
            return adapter.getItem(adapterPosition) as T
        }
    }

    interface Item {
        fun getItemId(): Long
    }

    fun addItem(viewType: Int, data: Item) {
        synchronized(this) {
            items.add(Pair.create(viewType, data))
        }
    }

    fun getItem(position: Int): Item {
        synchronized(this) {
            return items[position].second
        }
    }
}
