/*
 * Binds a top-story card from two sources. A coroutine loads the user vintage matching the story's
 * first activity item, and fills in the label image and rating chip along with the activity user's
 * alias and avatar. Meanwhile, bind itself picks a badge icon and title from the story type.
 * bindJob holds the running load, so each bind cancels the previous one before launching its own.
 * Construction goes through bindingFor, which inflates the layout and resolves every child view
 * before the base holder receives the binding.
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
import app.databinding.GenericTopStoryItemBinding
import drawables.DrawableLoader
import app.images.ImageLoader
import app.misc.FormatUtils
import app.misc.EventTracker
import app.ui.adapters.ItemAdapter
import com.google.android.material.chip.Chip
import com.soltator.activityfeed.R
import com.soltator.databasemanager.vivinomodels.Activity
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.jsonModels.TopStory
import com.soltator.views.PicassoHelper
import com.soltator.views.TextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GenericTopStoryViewHolder(
    adapter: ItemAdapter,
    parent: ViewGroup,
    private val tracker: EventTracker
) : ItemAdapter.BindingViewHolder<ItemAdapter.Item, GenericTopStoryItemBinding>(adapter, bindingFor(parent)) {

    /**
     * Cancelling does not interrupt the blocking query, but the job stops at its next withContext,
     * so a cancelled load does not reach the views.
     */
    private var bindJob: Job? = null

    init {
        (binding as GenericTopStoryItemBinding).root.setOnClickListener { view: View ->
        }
    }

    override fun bind(item: ItemAdapter.Item) {
        val story = item as TopStory
        (binding as GenericTopStoryItemBinding).apply {
            // Cancelling first keeps at most one load per holder alive when the holder is
            // recycled.
            bindJob?.cancel()
            bindJob = CoroutineScope(Dispatchers.IO).launch {
                val queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder()
                // Requires a non-empty activityItems list; the first element's object id is the
                // row id looked up.
                queryBuilder.where(UserVintageDao.Properties.Id.eq(story.activityItems[0].getObject_id()))
                val userVintage = queryBuilder.list().getOrNull(0)

                if (userVintage != null) {
                    val labelScan = userVintage.getLabelScan()
                    val vintage = userVintage.getLocal_vintage()
                    // A null review leads to the rating chip being hidden below.
                    val review = userVintage.getLocal_review()
                    withContext(Dispatchers.Main) {
                        // Same preference as elsewhere: a label scan's image first, then the
                        // vintage's image.
                        val wineImage = when {
                            labelScan != null && labelScan.getWineImage() != null -> labelScan.getWineImage()
                            vintage != null -> vintage.getWineImage()
                            else -> null
                        }
                        if (wineImage != null && wineImage.getVariation_large() != null) {
                            val request = ImageLoader.get().load(wineImage.getVariation_large())
                            request.deferred = true
                            request.centerCrop()
                            request.into(this@apply.label, null)
                        }
                        // When a review exists, only the text is set, and visibility stays
                        // whatever the type branch chose.
                        review?.let {
                            this@apply.rating.text =  TextUtils.getRatingString(it)
                        } ?: run { this@apply.rating.visibility = View.GONE }
                    }
                }

                // Runs whether or not a vintage row was found, so alias and avatar are always
                // attempted.
                val user = (story.activityItems[0]).getUser()
                val wineImage = user.getWineImage()
                withContext(Dispatchers.Main) {
                    alias.text =  user.getAlias()
                    // The avatar load starts only when the user has an image, and uses the
                    // bordered profile transformation.
                    wineImage?.let {
                        val request = ImageLoader.get().load(wineImage.getVariation_large())
                        request.deferred = true
                        request.centerCrop()
                        request.data.transform(PicassoHelper.borderedProfileImageTransformation)
                        request.into(this@apply.user, null)
                    }
                }
            }

            // Because bind runs on the main thread, this when finishes before either main-thread
            // block of the coroutine can run. A missing review therefore hides the chip even for
            // AMAZING_WINE.
            when (story.type) {
                TopStory.Type.AMAZING_WINE -> {
                    rating.visibility = View.VISIBLE
                    bindBadge(this, R.drawable.ic_friend_20dp,
                        root.resources.getString(R.string.drank_an_amazing_wine))
                }
                TopStory.Type.CELEBRATE_USER -> {
                    rating.visibility = View.GONE
                    // Throws ClassCastException if the first item is not an Activity.
                    val activity = story.activityItems[0] as Activity
                    // The context's parameter value is turned into an ordinal string and
                    // substituted into the celebration title together with the user's alias.
                    val ordinal = FormatUtils.getOrdinalSuffix(activity.getContext().parameters.value)
                    bindBadge(this,
                        R.drawable.ic_badge_rate_20dp,
                        root.resources.getString(R.string.celebrate_x_rating, activity.getUser().getAlias(), ordinal))
                }
                TopStory.Type.POPULAR_REVIEW -> {
                    rating.visibility = View.GONE
                    bindBadge(this,
                        R.drawable.ic_badge_comment_20dp,
                        root.resources.getString(R.string.wrote_popular_review))
                }
                else -> {}
            }
        }
    }

    /**
     * Shared by the three type branches; it sets the badge icon, loaded with the root's context,
     * and the title text together.
     */
    private fun bindBadge(binding: GenericTopStoryItemBinding, badgeRes: Int, text: String) {
        binding.badge.setImageDrawable(DrawableLoader.load(binding.root.context, badgeRes))
        binding.title.text = text
    }

    companion object {
        val layoutRes: Int = R.layout.generic_top_story_item

        /**
         * Inflates unattached, then resolves each required child; a missing id fails fast through
         * missingView, and a non-CardView root throws on the cast.
         */
        private fun bindingFor(parent: ViewGroup): GenericTopStoryItemBinding {
            val view = LayoutInflater.from(parent.context)
                .inflate(layoutRes, parent, false)
            val alias = ViewLookup.findChildViewById<TextView>(view, R.id.alias) ?: missingView(view,R.id.alias)
            val badge = ViewLookup.findChildViewById<ImageView>(view, R.id.badge) ?: missingView(view,R.id.badge)
            val label = ViewLookup.findChildViewById<ImageView>(view, R.id.label) ?: missingView(view,R.id.label)
            val labelContainer = ViewLookup.findChildViewById<FrameLayout>(view, R.id.label_container) ?: missingView(view,R.id.label_container)
            val rating = ViewLookup.findChildViewById<Chip>(view, R.id.rating) ?: missingView(view,R.id.rating)
            val title = ViewLookup.findChildViewById<TextView>(view, R.id.title) ?: missingView(view,R.id.title)
            val user = ViewLookup.findChildViewById<ImageView>(view, R.id.user) ?: missingView(view,R.id.user)
            return GenericTopStoryItemBinding(
                view as CardView,
                alias,
                badge,
                label,
                rating,
                title,
                user,
            )
        }
        /**
         * Returning Nothing lets each elvis lookup yield a non-null view; the message uses the
         * full resource name of the missing id.
         */
        private fun missingView(view: View, id:Int): Nothing {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        }
    }
}
