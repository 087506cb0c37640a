/*
 * Shows a feed card for a top story in which several friends rated the same wine. bind resets the
 * card, then on an IO coroutine looks up a user vintage by the first activity item's object id,
 * and posts the wine image, rating, title and up to three friend avatars back on the main thread.
 * The vintage id found there is state shared with the click handler, which opens vintage details
 * only once an id is set. createBinding inflates the layout and throws if a required child view is
 * absent.
 */
package app.feed.topstory

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import app.database.AppDatabaseHelper
import app.databinding.SameTopStoryBinding
import app.images.ImageLoader
import app.misc.EventTracker
import com.soltator.views.ViewUtils
import app.ui.adapters.ItemAdapter
import com.google.android.material.chip.Chip
import com.soltator.activityfeed.R
import com.soltator.activities.VintageDetailsActivity
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.jsonModels.TopStory
import com.soltator.views.FriendsView
import com.soltator.views.TextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SameTopStoryViewHolder(adapter: ItemAdapter, parent: ViewGroup, private val tracker: EventTracker, context: Context) : ItemAdapter.BindingViewHolder<TopStory, SameTopStoryBinding>(adapter, createBinding(parent)) {

    /**
     * Zero means no vintage is known yet. bind clears it and the lookup sets it, so a click before
     * the lookup finishes does nothing.
     */
    var vintageId: Long = 0

    /**
     * Holds the lookup of the latest bind so that rebinding a recycled holder can cancel it before
     * it writes an older story's data into the views.
     */
    private var bindJob: Job? = null

    init {
        binding.root.setOnClickListener { onItemClick(context) }
    }

    /**
     * Opens the wine page of the vintage that bind found.
     */
    private fun onItemClick(context: Context) {
        if (vintageId == 0L) return
        val intent = Intent(context, VintageDetailsActivity::class.java)
        // The details screen receives the vintage id under the "VINTAGE_ID" extra key.
        intent.putExtra("VINTAGE_ID", vintageId)
        context.startActivity(intent)
    }

    override fun bind(item: TopStory) {
        // Cancel first, then clear the id, rating and label, so a recycled card shows none of the
        // previous item's values while the new lookup runs.
        bindJob?.cancel()
        vintageId = 0
        binding.rating.text = ""
        binding.label.setImageDrawable(null)
        // The query runs on the IO dispatcher; every view change below is wrapped in
        // withContext(Dispatchers.Main) because views are touched only on the main thread.
        bindJob = CoroutineScope(Dispatchers.IO).launch {
            val userVintage = AppDatabaseHelper.getUserVintageDao2().queryBuilder().where(UserVintageDao.Properties.Id.eq(item.activityItems[0].object_id))
                    .list().firstOrNull()
            if (userVintage != null) {
                // Set on the main thread, the same thread the click listener reads it on.
                withContext(Dispatchers.Main) { vintageId = userVintage.vintage_id.toLong() }
                val labelScan = userVintage.labelScan
                val localVintage = userVintage.local_vintage
                // Prefer the scanned label image, fall back to the vintage image
                val wineImage = if (labelScan != null && labelScan.wineImage != null) labelScan.wineImage else localVintage?.wineImage
                // Only the large variation is loaded; without it the label keeps the empty
                // drawable set during the reset.
                if (wineImage != null && wineImage.variation_large != null) {
                    withContext(Dispatchers.Main) {
                        ImageLoader.get().load(wineImage.variation_large).apply {
                            deferred = true
                            centerCrop()
                        }.into(binding.label, null)
                    }
                }
                // With no local review the rating chip stays blank from the reset.
                userVintage.local_review?.let { localReview ->
                    withContext(Dispatchers.Main) { binding.rating.text = TextUtils.getRatingString(localReview) }
                }
                withContext(Dispatchers.Main) {
                    // The count in the title is the total number of activity items, not the number
                    // of avatars shown.
                    binding.title.text = binding.title.resources.getString(R.string.x_friends_rated_the_same_wine, item.activityItems.size)
                    binding.friendsView.enableNewMoreCount()
                    binding.friendsView.clear()
                    var i = 0
                    for (activityItem in item.activityItems) {
                        binding.friendsView.addFriendImage(activityItem.user.wineImage.variation_large)
                        // i counts the avatars added; the pre-increment stops the loop after the
                        // third.
                        if (++i == 3) break
                    }
                    // With 5 items, 3 avatars are shown and the more count is 2; with 2 items, i
                    // is 2 and no more count is set.
                    if (item.activityItems.size - i > 0) {
                        binding.friendsView.setMoreCount(item.activityItems.size - i)
                    }
                    binding.friendsView.requestLayout()
                }
            }
        }
    }

    companion object {

        @LayoutRes
        val itemLayoutId = R.layout.same_top_story_item

        fun createBinding(parent: ViewGroup): SameTopStoryBinding {
            // Passing false leaves adding the view to the parent to the caller.
            val rootView = LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)

            // Initialize views
            val friendsView: FriendsView = ViewUtils.findChildViewById(rootView, R.id.friends_view) as FriendsView? ?: missingRequiredView(rootView, R.id.friends_view)
            val label: ImageView = ViewUtils.findChildViewById(rootView, R.id.label) as ImageView? ?: missingRequiredView(rootView, R.id.label)
            // Only checked for presence; the binding does not keep this view.
            ViewUtils.findChildViewById(rootView, R.id.label_container) as FrameLayout? ?: missingRequiredView(rootView, R.id.label_container)
            val rating: Chip = ViewUtils.findChildViewById(rootView, R.id.rating) as Chip? ?: missingRequiredView(rootView, R.id.rating)
            val title: TextView = ViewUtils.findChildViewById(rootView, R.id.title) as TextView? ?: missingRequiredView(rootView, R.id.title)

            // The root view must be a CardView, or this cast throws.
            return SameTopStoryBinding(rootView as CardView, friendsView, label, rating, title)
        }

        /**
         * Returning Nothing lets this sit on the right of each elvis, so the found views get
         * non-null types; the message names the missing view by resource name.
         */
        private fun missingRequiredView(rootView: View, id: Int): Nothing {
            val missingId = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }
}
