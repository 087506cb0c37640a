/*
 * Picks the top-story holder class for each view type, where view types are the layout ids those
 * holder classes expose. The tracker is passed to every holder, and the context only to
 * SameTopStoryViewHolder.
 */
package app.ui.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.topstory.CrazyTopStoryViewHolder
import app.feed.topstory.GenericTopStoryViewHolder
import app.feed.topstory.SameTopStoryViewHolder
import app.misc.EventTracker

class TrackerItemAdapter(private val tracker: EventTracker, private val context: Context) : ItemAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Branches are tried in order, so if two layout ids were equal the earlier holder would
        // win; any other view type throws.
        return when {
            viewType == GenericTopStoryViewHolder.Companion.layoutRes -> {
                GenericTopStoryViewHolder(this, parent, tracker)
            }
            viewType == CrazyTopStoryViewHolder.Companion.layoutRes -> {
                CrazyTopStoryViewHolder(this, parent, tracker)
            }
            viewType == SameTopStoryViewHolder.Companion.itemLayoutId -> {
                SameTopStoryViewHolder(this, parent, tracker, context)
            }
            else -> throw RuntimeException("Undefined View Type!")
        }
    }
}
