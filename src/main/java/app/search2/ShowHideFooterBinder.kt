/*
 * Shows an optional one-row footer whose underlined label reads as show all or hide all
 * categories, depending on showingAll. Clicks are routed to a ClickDispatcher built with this
 * binder and 13.
 */
package app.search2

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binder.BinderAdapter
import app.browse.ClickDispatcher
import app.binder.DataBinder
import soltator.web.app.R
import soltator.web.app.databinding.SearchCategoryShowhideFooterBinding

class ShowHideFooterBinder(dataBindAdapter: BinderAdapter, val listener: ShowHideListener) :
    DataBinder<RecyclerView.ViewHolder>(dataBindAdapter) {
    var showingAll = false
    var visible = false

    interface ShowHideListener {
    }

    /**
     * visible alone sets the count, 0 or 1.
     */
    override fun getItemCount2(): Int = if (visible) 1 else 0

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = SearchCategoryShowhideFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = FooterViewHolder(binding)
        holder.itemView.setOnClickListener(ClickDispatcher(this, 13))
        return holder
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val footerViewHolder = holder as FooterViewHolder
        val context = holder.itemView.context
        // showingAll is read only while binding, so after it changes the row must be rebound
        // before the label updates.
        var text: SpannableString = SpannableString(context.getString(if (showingAll) R.string.hide_all_categories else R.string.show_all_categories))
        // The underline covers the whole label, from 0 to its length, with no span flags.
        text.setSpan(UnderlineSpan(), 0, text.length, 0)
        footerViewHolder.binding.heading.text = text
    }

    inner class FooterViewHolder(val binding: SearchCategoryShowhideFooterBinding) : RecyclerView.ViewHolder(binding.root)
}
