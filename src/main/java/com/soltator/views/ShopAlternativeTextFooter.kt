/*
 * Shows a footer that teases wines matched as alternatives to the viewed vintage, then opens the
 * alternative view when tapped. When the view is created it attaches click listeners, logs a show
 * event, shows a shimmer, and after 800 ms fills in the bottle image, a tint taken from a
 * background image, a count label and a one-line characteristics summary before revealing them.
 * Taps on the bottle, the label or the characteristics open the alternative view and log an action
 * for the first match. The main-thread handler and the lifecycle observer work together: onDestroy
 * drops the pending delayed update.
 */
package com.soltator.views

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import android.content.res.ColorStateList

import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.restmanager.vivinomodels.MatchedVintage
import com.soltator.views.databinding.AlternativeWineTextFooterBottomSheetBinding

import viewextensions.hide
import viewextensions.makeVisible

import app.misc.BackgroundTransforms
import app.misc.VintageHelper

import app.locale.LocaleProvider

import app.ui.adapters.VintageListAdapter2

import app.analytics.event.Analytics as EventTracker

import app.analytics.event.Analytics

import kotlin.math.ceil

@Suppress("FileName")
class ShopAlternativeTextFooter(
    binding: AlternativeWineTextFooterBottomSheetBinding,
    state: BaseShopAlternative.ViewState?,
    private val viewedVintage: Vintage,
    private val tracker: EventTracker,
    lifecycle: Lifecycle? = null,
    callback: (() -> Unit)? = null
) : BaseShopAlternative<BaseShopAlternative.ViewState, AlternativeWineTextFooterBottomSheetBinding>(
    state, binding, callback
), DefaultLifecycleObserver {
    /**
     * Bound to the main looper so the delayed UI update runs on the UI thread; onDestroy clears
     * its queue.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds a strong reference to the anonymous Picasso Target so it stays reachable while the
     * load is in progress.
     */
    private var magicColorTarget: Target? = null

    /**
     * The root is made visible at once. The observer is registered only when a lifecycle is
     * passed, and only then does onDestroy run to cancel the delayed update.
     */
    init {
        show(true)
        lifecycle?.addObserver(this)
    }

    companion object {
        /**
         * Separator placed between the characteristic and the price text, giving "style · price".
         */
        private const val DOT_WITH_SPACE = " \u00b7 "
    }

    @Suppress("LongMethod")
    override fun onViewCreated() {
        // Listeners are attached even when there is no match data. All three views route through
        // onSingleClick.
        binding.imgBottle.setOnClickListener(this)
        binding.tvTrySimilarWine.setOnClickListener(this)
        binding.tvCharacteristics.setOnClickListener(this)
        // When alternativeWineData or its list is null, nothing else happens: no show event, no
        // shimmer, and the content views are not revealed.
        alternativeWineData?.matchedVintages?.let { matchedVintages ->
            trackEvent(matchedVintages, Analytics.AnalyticsEvent.WINE_FOOTER_SHOW)
            showLoading()
            // The shimmer stays for 800 ms. updateUI must run before showTrySimilarWine, because
            // the chevron is appended only to a non-blank label.
            handler.postDelayed({
                updateUI(matchedVintages)
                showTrySimilarWine()
            }, 800)
        }
    }

    //region Bottom Sheet Actions
    override fun onSingleClick(view: View?) {
        // Stays null for any other view id, so no event is logged for it.
        var trackAction: String? = null
        when (view?.id) {
            R.id.img_bottle -> {
                openAlternativeView()
                trackAction = "Open - tap bottle"
            }

            R.id.tv_try_similar_wine -> {
                openAlternativeView()
                trackAction = "Open - CTA"
            }

            R.id.tv_characteristics -> {
                openAlternativeView()
                trackAction = "Open - tap characteristics"
            }
        }
        // Only the first match is reported. With an empty list the view still opens, but no event
        // is logged.
        trackAction?.let { action ->
            alternativeWineData?.matchedVintages?.getOrNull(0)?.let { matchedVintage ->
                trackEvent(matchedVintage, Analytics.AnalyticsEvent.WINE_FOOTER_ACTION, action)
            }
        }
    }

    //endregion

    private fun updateUI(matchedVintages: List<MatchedVintage>) {
        // Only the top match supplies the bottle image and the tint. The count and the
        // characteristics use the whole list.
        val topMatchedVintage = matchedVintages.getOrNull(0)
        topMatchedVintage?.let { alternativeVintage ->
            val wineImageUri = VintageHelper.getWineImageUri(alternativeVintage.vintage)
            if (wineImageUri != null) {
                loadWineImage(wineImageUri, binding.imgBottle)
                // The winery background is preferred, then the region background. If both are
                // missing, VintageHelper derives a background from the vintage.
                val bgBackendImage =
                    alternativeVintage.vintage?.wine?.winery?.background_image ?: alternativeVintage.vintage?.wine?.region?.background_image
                val bgImg = bgBackendImage?.let { VintageHelper.getImageUri(it) } ?: VintageHelper.getBackgroundImageUri(alternativeVintage.vintage)
                loadMagicColor(bgImg, wineImageUri)
            } else {
                // With no wine image, a bottle placeholder picked by wine type is shown with the
                // default tint.
                imageFallback(alternativeVintage.vintage?.wine?.type_id)
            }
        }
        // The plural is chosen by the size of alternativeWineData's list. This is the same list
        // that onViewCreated passes in.
        binding.tvTrySimilarWine.text = binding.tvTrySimilarWine.resources.getQuantityString(
            R.plurals.try_similar_wine_we_found, alternativeWineData?.matchedVintages?.size ?: 0
        )
        setCharacteristics(matchedVintages)
    }

    //region ImageLoader
    private fun imageFallback(wineTypeId: WineType?) {
        binding.imgBottle.makeVisible()
        binding.imgBottle.setImageResource(VintageListAdapter2.getBottleImageResource(wineTypeId))
        applyColorMask()
    }

    private fun loadMagicColor(
        bgImg: Uri?,
        wineImageUri: Uri?
    ) {
        // If there is no background image, the dominant colour is taken from the bottle image
        // itself.
        val fallbackImg = bgImg ?: wineImageUri
        Picasso.get()
            .load(fallbackImg)
            .noFade()
            .into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    setMoodImageMask(bitmap)
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    // A failed load leaves the mask with the default ruby tint.
                    applyColorMask()
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
            }.also { magicColorTarget = it })
    }

    /**
     * The default argument is read from resources on each call that omits the colour.
     */
    private fun applyColorMask(color: Int = ContextCompat.getColor(binding.imgBottleMask.context, R.color.ruby_backdrop)) {
        binding.imgBottleMask.imageTintList = ColorStateList.valueOf(color)
    }

    private fun setMoodImageMask(bitmap: Bitmap?) {
        if (bitmap != null) {
            // The ruby backdrop colour is passed as the fallback in case no dominant colour is
            // found.
            val accentColor = BackgroundTransforms.getDominantColor(
                bitmap,
                ContextCompat.getColor(binding.imgBottleMask.context, R.color.ruby_backdrop),
                1
            )
            applyColorMask(accentColor)
        } else {
            applyColorMask()
        }
    }

    //endRegion

    //region Text Setup
    private fun getMaxPrice(list: List<MatchedVintage>?): String? {
        // Picks the highest price amount, with a missing price counted as 0. For amounts 19.5 and
        // 24.3, the second wins and ceil rounds it up to 25.0 before formatting.
        val high = list?.maxByOrNull { it.price?.amount ?: 0f }?.price
        val result = if (high != null) {
            TextUtils.avgPriceFormatter(
                ceil(high.amount), high.currency, LocaleProvider.getInstance().getLocale()
            )
        } else {
            "0.0"
        }
        // A blank or "0.0" result becomes null, so no price segment is shown.
        return if (result.isBlank() || result == "0.0") {
            null
        } else {
            result
        }
    }

    private fun getRegionName(matchedVintages: List<MatchedVintage>): String? {
        // Returns the viewed wine's region name only when at least one match has a region with
        // exactly that name. Otherwise it returns null.
        val region = viewedVintage.local_wine?.local_region?.name
        val regionName = region.takeIf { name ->
            matchedVintages.any { matchedVintage ->
                name == matchedVintage.vintage?.wine?.region?.name
            }
        }
        return regionName
    }

    private fun getWineTypeName(matchedwines: List<MatchedVintage>): String? {
        // The type is kept only if some match shares the same type_id, and it is then returned as
        // that type's name.
        val wineType = viewedVintage.local_wine?.type_id
        val wineTypeName = wineType.takeIf { name ->
            matchedwines.any { matchedVin ->
                name == matchedVin.vintage?.wine?.type_id
            }
        }
        return wineTypeName?.let {
            viewedVintage.local_wine?.type_id?.name
        }
    }

    private fun getWineStyle(matchedwines: List<MatchedVintage>): String? {
        // The style id is converted to Long so it can be compared with the matches' style_id. The
        // style name is returned only on a match.
        val wineStyleId = viewedVintage.local_wine?.wineStyle?.id?.toLong()
        val wineStyle = wineStyleId.takeIf { styleId ->
            matchedwines.any { matchedVin ->
                styleId == matchedVin.vintage?.wine?.style_id
            }
        }
        return wineStyle?.let {
            viewedVintage.local_wine?.wineStyle?.name
        }
    }

    private fun setCharacteristics(
        matchedVintages: List<MatchedVintage>
    ) {
        // Only the first available of style, region and type is shown, in that order. The price
        // follows it only when present. If all three are null, the text is empty even when a price
        // exists.
        val text = buildString {
            val style = getWineStyle(matchedVintages)
            val region = getRegionName(matchedVintages)
            val type = getWineTypeName(matchedVintages)
            // The price text is built only when getMaxPrice returns a value.
            val price = getMaxPrice(matchedVintages)?.let { maxPrice ->
                binding.tvCharacteristics.resources.getString(R.string.below_price, maxPrice)
            }
            when {
                style != null -> {
                    append(style)
                    if (price != null) append(DOT_WITH_SPACE).append(price)
                }

                region != null -> {
                    append(region)
                    if (price != null) append(DOT_WITH_SPACE).append(price)
                }

                type != null -> {
                    append(type)
                    if (price != null) append(DOT_WITH_SPACE).append(price)
                }
            }
        }
        binding.tvCharacteristics.text = text
    }

    private fun appendIconToTextView(drawable: Int, textView: TextView) {
        val string = textView.text
        if (string.isNotBlank()) {
            // A trailing space is added so the ImageSpan can replace that last character, which
            // places the icon just after the text.
            val text: CharSequence = SpannableStringBuilder(textView.text.toString() + " ").apply {
                ContextCompat.getDrawable(textView.context, drawable)?.let { icon ->
                    icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                    // The span covers only the final space, from length - 1 to length.
                    setSpan(
                        ImageSpan(icon, ImageSpan.ALIGN_BOTTOM),
                        length - 1,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            textView.text = text
        }
        // The underline is applied over the whole text, including the icon, and is applied even
        // when the text is blank.
        SpannableString(textView.text).apply {
            setSpan(UnderlineSpan(), 0, this.length, 0)
            textView.text = this
        }
    }

    //endRegion

    //region Views Animation
    override fun show(isVisible: Boolean) {
        when (isVisible) {
            true -> binding.root.makeVisible()
            false -> binding.root.hide()
        }
    }

    private fun showLoading() {
        binding.shopAlternativeShimmer.makeVisible()
    }

    /**
     * Hides the shimmer and reveals every content view together.
     */
    private fun showTrySimilarWine() {
        binding.shopAlternativeShimmer.hide()
        binding.tvTrySimilarWine.makeVisible()
        appendIconToTextView(R.drawable.ic_chevron_smoke_right, binding.tvTrySimilarWine)
        binding.imgBottle.makeVisible()
        binding.tvCharacteristics.makeVisible()
        binding.imgBottleMask.makeVisible()
        binding.lySoldOut.makeVisible()
    }

    //endRegion

    //region Track Event
    override fun trackEvent(matchedVintage: MatchedVintage, trackEvent: Analytics.AnalyticsEvent, trackAction: String?) {
        // Nothing is logged when the match has no vintage. Only WINE_FOOTER_ACTION adds the Action
        // key. Other events omit it.
        if (matchedVintage.vintage != null) {
            when (trackEvent) {
                Analytics.AnalyticsEvent.WINE_FOOTER_ACTION ->
                    tracker.track(
                        trackEvent,
                        "vintage",
                        viewedVintage.id,
                        "Recommended vintage",
                        matchedVintage.vintage?.id,
                        "Strategy",
                        matchedVintage.matchedStrategy,
                        "Action",
                        trackAction
                    )

                else ->
                    tracker.track(
                        trackEvent,
                        "vintage",
                        viewedVintage.id,
                        "Recommended vintage",
                        matchedVintage.vintage?.id,
                        "Strategy",
                        matchedVintage.matchedStrategy
                    )
            }
        }
    }

    /**
     * Joins the match ids into one comma-separated string; ids 11 and 12 give "11,12". Matches
     * with a null id are skipped.
     */
    private fun trackEvent(matchedwines: List<MatchedVintage>, analyticsEvent: Analytics.AnalyticsEvent, trackAction: String? = null) {
        val vintages = arrayListOf<String>()
        val strategyList = arrayListOf<String?>()
        matchedwines.forEach { vintage ->
            vintage.vintage?.id?.let { nnVintage ->
                vintages.add(nnVintage.toString())
            }
            // Blank strategies are dropped, so the strategy list can be shorter than the id list
            // and need not line up with it.
            if (!vintage.matchedStrategy.isNullOrBlank()) {
                strategyList.add(vintage.matchedStrategy)
            }
        }
        when (analyticsEvent) {
            // Action is sent only for ALTERNATIVE_WINE_DIALOG_ACTION. The call from onViewCreated
            // uses WINE_FOOTER_SHOW, so it omits Action.
            Analytics.AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_ACTION ->
                tracker.track(
                    analyticsEvent,
                    "vintage",
                    viewedVintage.id,
                    "Recommended vintage",
                    vintages.joinToString(prefix = "", separator = ",", postfix = ""),
                    "Strategy",
                    strategyList.joinToString(prefix = "", separator = ",", postfix = ""),
                    "Action",
                    trackAction
                )

            else ->
                tracker.track(
                    analyticsEvent,
                    "vintage",
                    viewedVintage.id,
                    "Recommended vintage",
                    vintages.joinToString(prefix = "", separator = ",", postfix = ""),
                    "Strategy",
                    strategyList.joinToString(prefix = "", separator = ",", postfix = "")
                )
        }
    }

    //endRegion

    override fun onDestroy(owner: LifecycleOwner) {
        // A null token removes every pending callback and message, including the 800 ms update, so
        // it cannot touch the views after destruction.
        handler.removeCallbacksAndMessages(null)
    }
}
