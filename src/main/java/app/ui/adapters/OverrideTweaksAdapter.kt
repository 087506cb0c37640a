/*
 * Lists tweak keys in sorted order; each row shows the key, its current value and an editable
 * override that is saved through the override store. The full sorted list stays fixed, while
 * KeyFilter swaps in a filtered subset as the visible list, and every position lookup goes through
 * that visible list. The filtering flag is raised around each programmatic text change so that the
 * attached text watcher does not save it back as a user edit.
 */
package app.ui.adapters

import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.misc.FirebaseHelper
import app.misc.TweaksOverrideStore
import app.text.TextSearch
import soltator.web.app.R
import java.util.Collections
import java.util.Locale

class OverrideTweaksAdapter(
        keys: MutableList<String>,
        val settings: TweaksOverrideStore,
        private val showValues: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    private val keys: List<String>

    private var visibleKeys: List<String>

    // set while binding so the text watcher ignores programmatic text changes
    var filtering = false

    init {
        // Sorts the caller's list in place, so the passed list itself ends up sorted and is shared
        // as keys.
        Collections.sort(keys)
        this.keys = keys
        this.visibleKeys = keys
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_override_tweaks, parent, false)
        val holder = ViewHolder(root)
        // One watcher is attached to each holder when it is created; it reads the key from the
        // holder's current position, so it follows any rebinding.
        holder.keyOverride.addTextChangedListener(OverrideTextWatcher(this, holder))
        holder.keyReset.setOnClickListener { v ->
            val key = getKey(holder.bindingAdapterPosition)
            val overrides = settings.overrides
            overrides.remove(key)
            settings.saveOverrides(overrides)
            // Clearing the text with the flag raised stops the watcher from storing an empty
            // override right after the override was removed.
            filtering = true
            holder.keyOverride.setText(null)
            filtering = false
        }
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        filtering = true
        val key: String = getKey(position)
        holder.keyName.setText(key)
        // When showValues is false the shown text is a fixed notice, which never parses as a
        // number, so the override field then takes free text.
        holder.keyValue.setText(if (showValues) FirebaseHelper.getInstance().getStringConfig(key) else "Please check on Split dashboard for actual value")
        val overrides = settings.getOverride(key)
        holder.keyOverride.setText(overrides)
        try {
            // The input type follows whether the shown value parses as a Long: "42" gives numeric
            // input and "on" gives text input.
            java.lang.Long.parseLong(holder.keyValue.getText().toString())
            holder.keyOverride.setInputType(InputType.TYPE_CLASS_NUMBER)
        } catch (ignored: Exception) {
            holder.keyOverride.setInputType(InputType.TYPE_CLASS_TEXT)
        }
        filtering = false
    }

    fun getKey(position: Int): String = visibleKeys[position]

    override fun getItemCount(): Int = visibleKeys.size

    override fun getFilter(): Filter {
        return KeyFilter(this)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val keyName: TextView = itemView.findViewById(R.id.key_name)
        val keyValue: TextView = itemView.findViewById(R.id.key_value)
        val keyOverride: EditText = itemView.findViewById(R.id.key_override)
        val keyReset: Button = itemView.findViewById(R.id.key_reset)
    }

    @Suppress("UNCHECKED_CAST")
    class KeyFilter(private val adapter: OverrideTweaksAdapter) : Filter() {
        /**
         * Runs on the Filter's worker thread. An empty constraint returns the full key list
         * itself; otherwise keys are matched case-insensitively by lowercasing both sides with the
         * default locale.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val results = FilterResults()
            if (TextUtils.isEmpty(constraint)) {
                results.values = adapter.keys
                results.count = adapter.keys.size
            } else {
                val filterList = mutableListOf<String>()
                adapter.keys.forEach {
                    if (TextSearch.matches(it.lowercase(Locale.getDefault()), constraint.toString().lowercase(Locale.getDefault()))) {
                        filterList.add(it)
                    }
                }
                results.values = filterList
                results.count = filterList.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            val oldKeys = adapter.visibleKeys
            val newKeys: List<String> = results.values as List<String>
            // visibleKeys is replaced before the diff is dispatched, so item counts and keys read
            // during the update already reflect the new list.
            adapter.visibleKeys = newKeys
            val diffUtil = DiffUtil.calculateDiff(KeysDiffCallback(oldKeys, newKeys))
            diffUtil.dispatchUpdatesTo(adapter)
        }
    }
}
