/*
 * Binds a top-story feed card by looking up the stored user vintage whose id matches the story's
 * first activity item, then filling in that item's user alias and a wine label image. The
 * constructor builds the binding through bindingFor before the base holder exists. bind runs the
 * database query in an IO coroutine and then switches to the main thread to touch views.
 * boundStory is shared between bind and that main-thread block, and a result is applied only while
 * the holder still shows the story that started the query.
 */
package app.feed.topstory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings as ViewLookup
import app.database.AppDatabaseHelper
import app.databinding.CrazyTopStoryItemBinding
import app.images.ImageLoader
import app.misc.EventTracker
import app.ui.adapters.ItemAdapter
import com.soltator.activityfeed.R
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.jsonModels.TopStory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CrazyTopStoryViewHolder(
    adapter: ItemAdapter,
    parent: ViewGroup,
    private val tracker: EventTracker
) :  ItemAdapter.BindingViewHolder<ItemAdapter.Item, CrazyTopStoryItemBinding>(adapter, bindingFor(parent)) {

    init {
        (binding as CrazyTopStoryItemBinding).root.setOnClickListener { view: View? ->
        }
    }

    /**
     * Compared by reference, so even an equal but distinct story object from a later bind counts
     * as a rebind and discards the earlier result.
     */
    private var boundStory: TopStory? = null

    override fun bind(item: ItemAdapter.Item) {
        // Throws ClassCastException if the adapter routes any item other than a TopStory to this
        // holder.
        val story = item as TopStory
        boundStory = story

        (binding as CrazyTopStoryItemBinding).apply {
            CoroutineScope(Dispatchers.IO).launch {
                val queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder()
                // Assumes activityItems has at least one element; an empty list throws inside the
                // IO coroutine.
                queryBuilder.where(UserVintageDao.Properties.Id.eq(story.activityItems[0].getObject_id()))
                // Only the first matching row is used; with no match, nothing on the card is
                // changed.
                val userVintage = queryBuilder.list().getOrNull(0)

                if (userVintage != null) {
                    // These values are read on the IO thread, so the main-thread block only works
                    // with objects already fetched.
                    val user = (story.activityItems[0]).getUser()
                    val labelScan = userVintage.getLabelScan()
                    val vintage = userVintage.getLocal_vintage()
                    withContext(Dispatchers.Main) {
                        // The holder may have been rebound to another story while the query ran.
                        if (boundStory !== story) return@withContext
                        this@apply.alias.setText(user.getAlias())
                        // A label scan's image wins when it has one; otherwise the vintage's image
                        // is used, which may itself be null.
                        val wineImage = when {
                            labelScan != null && labelScan.getWineImage() != null -> labelScan.getWineImage()
                            vintage != null -> vintage.getWineImage()
                            else -> null
                        }
                        // Without a large variation no load is started.
                        if (wineImage != null && wineImage.getVariation_large() != null) {
                            val request = ImageLoader.get().load(wineImage.getVariation_large())
                            request.deferred = true
                            request.centerCrop()
                            request.into(this@apply.label, null)
                        }
                    }
                }
            }
        }
    }

    companion object {
        val layoutRes: Int = R.layout.crazy_top_story_item

        /**
         * Inflates without attaching to the parent, which only supplies layout parameters, then
         * resolves each required child or fails fast through missingView.
         */
        private fun bindingFor(parent: ViewGroup): CrazyTopStoryItemBinding {
            val view = LayoutInflater.from(parent.context)
                .inflate(layoutRes, parent, false)
            val alias = ViewLookup.findChildViewById<TextView>(view, R.id.alias) ?: missingView(view,R.id.alias)
            val badge = ViewLookup.findChildViewById<ImageView>(view, R.id.badge) ?: missingView(view,R.id.badge)
            val label = ViewLookup.findChildViewById<ImageView>(view, R.id.label) ?: missingView(view,R.id.label)
            val labelContainer = ViewLookup.findChildViewById<FrameLayout>(view, R.id.label_container) ?: missingView(view,R.id.label_container)
            val title = ViewLookup.findChildViewById<TextView>(view, R.id.title) ?: missingView(view,R.id.title)
            val user = ViewLookup.findChildViewById<ImageView>(view, R.id.user) ?: missingView(view,R.id.user)
            return CrazyTopStoryItemBinding(
                view as CardView,
                alias,
                label,
                title,
            )
        }

        /**
         * Returning Nothing lets each elvis expression type as a non-null view; the message
         * carries the full resource name.
         */
        private fun missingView(view: View, id:Int): Nothing {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        }
    }
}
