/*
 * A bottom-sheet dialog that shows alternative wines for a vintage the user is viewing, and
 * reports analytics about them. onCreate loads the viewed vintage from the local database by the
 * id in its arguments. A caller must assign viewState before the view is created, or the sheet
 * dismisses itself. onCreateDialog opens the sheet expanded and mirrors its state into sheetState,
 * which the list's scroll listener reads to switch dragging on and off. VintageAdapter renders
 * each MatchedVintage and forwards clicks to a listener, while trackVintageEvents flattens the
 * list into tracker payloads.
 */
package com.soltator.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import viewextensions.hide
import viewextensions.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.restmanager.vivinomodels.MatchedVintage
import com.soltator.views.BaseShopAlternative
import com.soltator.views.R
import com.soltator.views.TextUtils
import com.soltator.views.databinding.FragmentShopAlternativeWineBottomSheetBinding
import com.soltator.views.databinding.ItemAlternativeWineBinding
import dagger.hilt.android.AndroidEntryPoint
import en.ActionClickListener
import app.profile.AlternativeWineListener
import javax.inject.Inject
import app.misc.AddToCartRequest
import app.misc.VintageHelper
import kotlin.math.roundToInt
import app.images.ImageLoader
import app.locale.LocaleProvider
import app.ui.adapters.VintageListAdapter2.getBottleImageResource
import app.database.AppDatabaseHelper
import app.analytics.event.Analytics

/**
 * Hilt injects tracker while the fragment attaches, so it can be used from onCreate onward,
 * including in the slide callback.
 */
@AndroidEntryPoint
class ShopAlternativeBottomSheetFragment : Hilt_ShopAlternativeBottomSheetFragment() {

    @Inject
    lateinit var tracker: Analytics

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentShopAlternativeWineBottomSheetBinding

    /**
     * Stays null when the argument check in onCreate fails. While it is null the header is left
     * unfilled and trackVintageEvents sends nothing.
     */
    var viewedVintage: Vintage? = null
    @JvmField var viewState: BaseShopAlternative.ViewState? = null

    /**
     * Starts as STATE_HIDDEN and then holds whatever state the behavior last reported. The list's
     * scroll listener reads it.
     */
    var sheetState = BottomSheetBehavior.STATE_HIDDEN
    /**
     * Set in onCreateView's predecessor, onCreateDialog. The scroll listener added in
     * onViewCreated depends on it already being assigned.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, or it won't
        // apply.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)

        // Bundle.getLong returns 0 for a missing key, so the `<= 0L` test catches both a missing
        // key and non-positive ids. Only null arguments produce a null value.
        val vintageId = arguments?.getLong("viewed_vintage_data")
        if (vintageId == null || vintageId <= 0L) {
            // Returning early leaves viewedVintage null.
            dismiss()
            return
        }
        // The database record for this id becomes the vintage shown in the header and sent with
        // every tracking event.
        viewedVintage = AppDatabaseHelper.getVintageDao().load(vintageId)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the superclass doesn't create a BottomSheetDialog.
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetBehavior = bottomSheetDialog.behavior

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // BottomSheetBehavior reports a slideOffset of -1 when the sheet is fully hidden,
                // so this branch records a swipe-to-dismiss as the "Dismiss - scroll" action.
                if (slideOffset == -1f) {
                    viewState?.matchedVintages?.let { vintages ->
                        trackVintageEvents(vintages, Analytics.AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_ACTION, "Dismiss - scroll")
                    }
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Stored so the RecyclerView scroll listener can tell whether the sheet is
                // expanded.
                sheetState = newState
            }
        })

        // Opening expanded means the first state callback sets sheetState to STATE_EXPANDED, which
        // turns on the drag lock during list scrolls.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with the fragment's own layoutInflater and no container, so the root isn't
        // attached to a parent here.
        binding = FragmentShopAlternativeWineBottomSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null viewState leaves nothing to list, so the sheet closes before binding anything.
        if (viewState == null) {
            dismiss()
            return
        }

        val context = view.context

        // The header is filled only when the database load produced a vintage.
        viewedVintage?.let { viewedVintage ->
            binding.alternativeWineHeader.wineryName.text = VintageHelper.wineryName(viewedVintage)
            binding.alternativeWineHeader.wineName.text = VintageHelper.wineName(viewedVintage)

            val statistics = VintageHelper.statistics(viewedVintage)

            val rating = binding.alternativeWineHeader.rating
            val ratingsAverage = statistics.ratingsAverage
            // An average of 0 or less hides the rating; for example, 0.0 hides it, while 4.2 shows
            // "4.2".
            if (ratingsAverage != null && ratingsAverage.toFloat() > 0f) {
                rating.isVisible = true
                rating.text = ratingsAverage.toString()
            } else {
                rating.isVisible = false
            }

            val headerRatingCount = binding.alternativeWineHeader.headerRatingCount
            val ratingsCount = statistics.ratingsCount
            // The count is shown only when positive. It is formatted through R.string.count with
            // the raw count as the argument.
            if (ratingsCount != null && ratingsCount.toInt() > 0) {
                headerRatingCount.isVisible = true
                headerRatingCount.text = headerRatingCount.resources.getString(R.string.count, statistics.ratingsCount)
            } else {
                headerRatingCount.isVisible = false
            }

            // Without a median amount, the price view keeps whatever text the layout gives it.
            viewedVintage.priceAvailability?.median?.amount?.let {
                binding.alternativeWineHeader.price.text = TextUtils.avgPriceFormatter(it, viewedVintage.priceAvailability?.currency, LocaleProvider.instance.get().locale)
            }

            (VintageHelper.wineImageUri(viewedVintage.wineImage) ?: VintageHelper.fallbackImageUri(viewedVintage)).let { imageUri ->
                ImageLoader.getInstance().load(imageUri).into(binding.alternativeWineHeader.wineImage, null)
            }
        }

        // With no matched vintages the adapter gets an empty list and shows no rows, but the
        // header and sheet still display.
        val alternatives = viewState?.matchedVintages ?: emptyList()
        val headlines = viewState?.headLines

        val adapter = VintageAdapter(context, alternatives, headlines, viewedVintage)
        binding.rvShopAlternative.adapter = adapter
        adapter.listener = AlternativeWineListener(this)

        // The cast assumes the RecyclerView's layout manager, set in the layout, is a
        // LinearLayoutManager.
        val linearLayoutManager = binding.rvShopAlternative.layoutManager as LinearLayoutManager
        binding.rvShopAlternative.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While the sheet is expanded, scrolling the list disables sheet dragging so
                // vertical swipes move the list, not the sheet. The check below runs afterwards,
                // so when row 0 is visible dragging ends up enabled again, letting the sheet be
                // swiped down from the top of the list.
                if (sheetState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.isDraggable = false
                }

                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    bottomSheetBehavior.isDraggable = true
                }
            }
        })

        // The first event is sent once, with the number of recommendations. The second falls into
        // trackVintageEvents' else branch, which sends one event per wine with its index as
        // Position.
        viewState?.matchedVintages?.let {
            trackVintageEvents(it, Analytics.AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_SHOW)
            trackVintageEvents(it, Analytics.AnalyticsEvent.ALTERNATIVE_WINE_SHOW_WINE)
        }
    }

    /**
     * Builds an AddToCartRequest carrying the matched wine's id and executes it. Nothing happens
     * when the id is null or the fragment has no activity.
     */
    fun openVintageDetails(vintage: MatchedVintage) {
        val fragmentActivity = activity
        vintage.vintage?.id?.let { vintageId ->
            if (fragmentActivity != null) {
                val request = AddToCartRequest(fragmentActivity)
                request.vintageId = vintageId
                request.execute()
            }
        }
    }

    /**
     * The per-field lists are filled independently and skip null values (and blank strategies).
     * For example, three matches where one has no price give three ids but only two price amounts,
     * so the joined strings can differ in length.
     */
    fun trackVintageEvents(
        list: List<MatchedVintage>,
        event: Analytics.AnalyticsEvent,
        action: String? = null,
        position: Int? = null,
    ) {
        val selectedVintageIds = ArrayList<String>()
        val strategies = ArrayList<String>()
        val priceAmounts = ArrayList<Float>()
        val priceTypes = ArrayList<String>()
        val priceCurrencies = ArrayList<String>()

        list.forEach {
            it.vintage?.id?.let { vintageId ->
                selectedVintageIds.add(vintageId.toString())
            }
            it.matchedStrategy?.let { strategy ->
                if (strategy.isNotBlank()) {
                    strategies.add(strategy)
                }
            }
            it.price?.amount?.let { amount ->
                priceAmounts.add(amount)
            }
            it.price?.type?.name?.let { name ->
                priceTypes.add(name)
            }
            it.price?.currency?.currencyCode?.let { currency ->
                priceCurrencies.add(currency)
            }
        }

        // Every branch needs the viewed vintage's id, so no event is sent while viewedVintage is
        // null. Any event other than the two named ones is sent once per list item, with its raw
        // fields and its index.
        viewedVintage?.let { viewedVintage ->
            when (event) {
                Analytics.AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_ACTION -> {
                    // The Position pair is added only when a position is passed. Otherwise the
                    // payload is identical but has no Position key.
                    if (position != null) {
                        tracker.track(
                            event,
                            "vintage", viewedVintage.id,
                            "Recommended vintage", selectedVintageIds.joinToString(","),
                            "Strategy", strategies.joinToString(","),
                            "Price type amount", priceTypes.joinToString(","),
                            "Price amount", priceAmounts.joinToString(","),
                            "Price currency", priceCurrencies.joinToString(","),
                            "Action", action,
                            "Position", position,
                        )
                    } else {
                        tracker.track(
                            event,
                            "vintage", viewedVintage.id,
                            "Recommended vintage", selectedVintageIds.joinToString(","),
                            "Strategy", strategies.joinToString(","),
                            "Price type amount", priceTypes.joinToString(","),
                            "Price amount", priceAmounts.joinToString(","),
                            "Price currency", priceCurrencies.joinToString(","),
                            "Action", action,
                        )
                    }
                }

                // The show event carries only the viewed vintage id and the size of the list,
                // including items without an id.
                Analytics.AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_SHOW -> {
                    tracker.track(event, "vintage", viewedVintage.id, "# of recommendations", list.size)
                }

                else -> list.forEachIndexed { index, item ->
                    tracker.track(
                        event,
                        "vintage", viewedVintage.id,
                        "Recommended vintage", item.vintage?.id,
                        "Strategy", item.matchedStrategy,
                        "Price type amount", item.price?.type,
                        "Price amount", item.price?.amount,
                        "Price currency", item.price?.currency,
                        "Position", index,
                    )
                }
            }
        }
    }

    /**
     * Holds a fixed list and offers no way to replace it, so the rows are set once at
     * construction. headlines is keyed by the matched vintage's id.
     */
    class VintageAdapter(
        private val context: Context,
        private val matchedVintages: List<MatchedVintage>,
        private val headlines: Map<Long, BaseShopAlternative.Headline>?,
        private val viewedVintage: Vintage?,
    ) : RecyclerView.Adapter<VintageAdapter.VintageViewHolder>() {

        class VintageViewHolder(val binding: ItemAlternativeWineBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Both callbacks receive the item and the adapter position captured when the row was
         * bound.
         */
        interface AlternativeListener {
            fun onItemClicked(matchedVintage: MatchedVintage, position: Int)

            fun onLearnMoreClicked(matchedVintage: MatchedVintage, position: Int)
        }

        /**
         * Assigned after construction; while it is null, row and button taps do nothing.
         */
        var listener: AlternativeListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VintageViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to its parent itself.
            val binding = ItemAlternativeWineBinding.inflate(LayoutInflater.from(context), parent, false)
            return VintageViewHolder(binding)
        }

        override fun onBindViewHolder(holder: VintageViewHolder, position: Int) {
            // getOrNull guards against a position outside the list by leaving the holder unbound.
            val item = matchedVintages.getOrNull(position) ?: return
            // The headline is null when the vintage has no id or the map has no entry for it, and
            // the when below then falls back to the generic text.
            val headline = item.vintage?.id?.let { headlines?.get(it) }
            val vintage = item.vintage

            vintage?.let {
                val ratingTextView = holder.binding.rating
                // Elvis binds tighter than `>`, so this reads `(ratings_count ?: 0) > 0`. A null
                // count counts as 0 and hides the rating.
                if (vintage.statistics != null && vintage.statistics?.ratings_count ?: 0 > 0) {
                    ratingTextView.show()
                    ratingTextView.text = vintage.statistics?.ratings_average?.toString()
                } else {
                    ratingTextView.hide()
                }

                // The star bar is updated only when an average exists.
                vintage.statistics?.ratings_average?.let {
                    holder.binding.starRating.rating = it.toFloat()
                }

                // A remote image loads with a generic bottle placeholder. Without a URL, a local
                // bottle drawable is chosen from the wine's type_id, which may be null.
                val imageUri = VintageHelper.getImageUrl(vintage)
                if (imageUri != null) {
                    ImageLoader.getInstance()
                        .load(imageUri)
                        .placeholder(R.drawable.bottle_generic_2)
                        .into(holder.binding.wineImage, null)
                } else {
                    val wine = vintage.wine
                    val wineTypeId = wine?.type_id
                    holder.binding.wineImage.setImageResource(getBottleImageResource(wineTypeId))
                }

                val ratingsCountTextView = holder.binding.ratingCount
                val statistics = vintage.statistics?.ratings_count
                // The count is used both to pick the plural form and as the format argument; for
                // example, 1 selects the singular form of ratings_plural.
                if (statistics != null && statistics > 0) {
                    ratingsCountTextView.show()
                    ratingsCountTextView.text =
                        holder.binding.ratingCount.resources.getQuantityString(
                            R.plurals.ratings_plural, statistics, statistics
                        )
                } else {
                    ratingsCountTextView.hide()
                }
            }

            // The headline is always shown. Only the four named Headline values get their own
            // strings; anything else, null included, shows great_alternative.
            holder.binding.tvWineHeadline.let {
                it.show()
                when (headline) {
                    BaseShopAlternative.Headline.HIGHER_RATING_CHEAPER_BY_5 -> it.text = it.context.getString(R.string.high_rating_better_price)
                    BaseShopAlternative.Headline.HIGHER_RATING_LESS_THAN_BY_5 -> it.text = it.context.getString(R.string.high_rating_same_price)
                    BaseShopAlternative.Headline.SAME_RATING_CHEAPER_BY_5 -> it.text = it.context.getString(R.string.same_rating_better_price)
                    BaseShopAlternative.Headline.SAME_RATING_LESS_THAN_BY_5 -> it.text = it.context.getString(R.string.same_rating_same_price)
                    else -> it.text = it.context.getString(R.string.great_alternative)
                }
            }

            // DISCOUNT HANDLING
            if (item.price != null) {
                holder.binding.tvDiscountPrice.let {
                    // The discounted price is shown only for a positive amount, formatted in the
                    // price's currency for the current locale.
                    if (item.price!!.amount > 0) {
                        it.show()
                        it.text = TextUtils.avgPriceFormatter(
                            item.price!!.amount,
                            item.price!!.currency,
                            LocaleProvider.instance.get().locale
                        )
                    } else {
                        it.hide()
                    }
                }

                holder.binding.tvDiscount.let {
                    // The percent is rounded to a whole number for display, so 12.6 becomes "13"
                    // in negative_discount_percent.
                    if (item.price!!.discount_percent > 0) {
                        it.show()
                        it.text = it.resources.getString(
                            R.string.negative_discount_percent,
                            item.price!!.discount_percent.roundToInt().toString()
                        )
                    } else {
                        it.hide()
                    }
                }

                // The strike-through is set or cleared explicitly because holders are recycled.
                // Clearing with `and inv()` removes only that flag and keeps the view's other
                // paint flags.
                if (item.price!!.discount_percent > 0) {
                    holder.binding.tvTotalPrice.let {
                        it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                } else {
                    holder.binding.tvTotalPrice.let {
                        it.paintFlags = it.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                }
                // tvTotalPrice shows discounted_from, the price before the discount.
                holder.binding.tvTotalPrice.text =
                    TextUtils.avgPriceFormatter(
                        item.price!!.discounted_from,
                        item.price!!.currency,
                        LocaleProvider.instance.get().locale
                    )
            } else {
                holder.binding.tvDiscountPrice.hide()
                holder.binding.tvDiscount.hide()
                // Without a price, the total is blanked rather than hidden.
                holder.binding.tvTotalPrice.text = ""
            }

            val context = holder.binding.tvStrategy1.context
            // Highlights are added in a fixed order: style or grape, then region, then vintage
            // year, then shipping. Only the first three are displayed, so later ones drop out when
            // earlier ones match.
            val highLights = mutableListOf<String>()

            viewedVintage?.let { viewedVintage ->
                viewedVintage.local_wine?.let {
                    // When the viewed wine has a style id, a different style on the alternative
                    // leads to the grape comparison, and the same style adds a highlight naming
                    // that style. Without a style id, only the grape comparison runs.
                    if (it.wineStyle?.id != null && it.wineStyle?.id != null) {
                        val sameStyle = item.vintage?.wine?.style_id == it.wineStyle?.id
                        if (!sameStyle) {
                            // Takes the first grape of the viewed wine whose id equals the
                            // alternative's singleGrape converted to Long. No match adds nothing.
                            it.grapeList?.let { listOfGrapes ->
                                listOfGrapes.firstOrNull() { grape -> item.additional?.singleGrape?.toLong() == grape?.id }
                                    ?.let { matchedGrape ->
                                        highLights.add(
                                            context.resources.getString(
                                                R.string.it_is_also,
                                                matchedGrape.name
                                            )
                                        )
                                    }
                            }
                        } else {
                            highLights.add(
                                context.resources.getString(
                                    R.string.it_is_also,
                                    it.wineStyle?.name
                                )
                            )
                        }
                    } else {
                        it.grapeList?.let { listOfGrapes ->
                            listOfGrapes.firstOrNull() { grape -> item.additional?.singleGrape?.toLong() == grape?.id }
                                ?.let { matchedGrape ->
                                    highLights.add(
                                        context.resources.getString(
                                            R.string.it_is_also,
                                            matchedGrape.name
                                        )
                                    )
                                }
                        }
                    }
                }
            }

            // Regions match by exact name string, not by id.
            viewedVintage?.let { vintage1 ->
                vintage1.local_wine?.local_region?.name?.takeIf {
                    it == item.vintage?.wine?.region?.name
                }?.let {
                    highLights.add(context.resources.getString(R.string.also_made_in, it))
                }
            }

            viewedVintage?.let { vintage1 ->
                vintage1.year?.takeIf { it.isNotBlank() }?.let {
                    if (it == item.vintage?.year) {
                        highLights.add(context.resources.getString(R.string.other_vintage, it))
                    }
                }
            }

            // The shipping message is added only when it is non-blank.
            item.shippingEstimate?.takeIf { !it.message.isNullOrBlank() }?.let {
                highLights.add(it.message ?: "")
            }

            // Hiding all three views first resets recycled rows. Then each view is shown for the
            // highlight at its index; for example, two highlights show tvStrategy1 and tvStrategy2
            // and leave tvStrategy3 hidden.
            listOf(
                holder.binding.tvStrategy1,
                holder.binding.tvStrategy2,
                holder.binding.tvStrategy3
            ).onEach { it.hide() }.forEachIndexed { i, tv ->
                if (i < 3) {
                    highLights.getOrNull(i)?.let {
                        tv.show()
                        tv.text = it
                    }
                }
            }

            // The item and position are captured at bind time, and the listener is read only when
            // the click happens.
            holder.itemView.setOnClickListener(ActionClickListener {
                listener?.onItemClicked(item, position)
            })

            holder.binding.btnLearnMore.setOnClickListener(ActionClickListener {
                listener?.onLearnMoreClicked(item, position)
            })
        }

        /**
         * The row count always equals the size of the list passed in, even though rows can stay
         * unbound by the getOrNull guard.
         */
        override fun getItemCount(): Int {
            return matchedVintages.size
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
