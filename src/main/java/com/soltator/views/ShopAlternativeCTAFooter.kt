/*
 * Shows a bottom-sheet footer offering the first matched alternative vintage. Construction
 * animates the root into view. When the view is created, the footer logs a show event, wires three
 * click targets and fills in the headline and bottle image. The headline text is looked up by
 * vintage id. The bottle either loads from a URI or falls back to a wine-type icon, and in both
 * cases the headline and bottle then slide. Analytics events are sent only for a matched vintage
 * that has an id.
 */
package com.soltator.views

import app.ui.adapters.VintageListAdapter2 as WineTypeIcons
import app.analytics.event.Analytics
import android.view.View
import android.view.animation.AccelerateInterpolator
import ui.animation.ViewAnimations
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.restmanager.vivinomodels.MatchedVintage
import com.soltator.views.databinding.AlternativeWineCtaFooterBottomSheetBinding
import viewextensions.getImageUri
import app.analytics.event.Analytics as EventTracker

class ShopAlternativeCTAFooter(
  binding: AlternativeWineCtaFooterBottomSheetBinding,
  viewState: BaseShopAlternative.ViewState,
  private val viewedVintageId: Long,
  private val tracker: EventTracker,
  completion: (() -> Unit)? = null
): BaseShopAlternative<BaseShopAlternative.ViewState, AlternativeWineCtaFooterBottomSheetBinding>(viewState, binding, completion) {

  init {
    show(true)
  }

  private fun animateHeadlineAndBottle() {
    // Each view moves by half its constant: 64 for the bottle and 36 for the headline.
    ViewAnimations.translateY(binding.imgBottle, BOTTLE_HEIGHT_DP / 2, AccelerateInterpolator())
    ViewAnimations.translateY(binding.tvHeadline, HEADLINE_HEIGHT_DP / 2, AccelerateInterpolator())
  }

  private fun imageFallback(type: WineType?) {

    // Used when the vintage has no image URI, so the animation runs at once instead of after a
    // load.
    binding.imgBottle.setImageResource(WineTypeIcons.getBottleImageResource(type))
    animateHeadlineAndBottle()
  }

  private fun updateUI() {
    // The headline is hidden before content is chosen; if there is no first matched vintage, it
    // stays hidden here.
    binding.tvHeadline.visibility = View.INVISIBLE

    // Only the first matched vintage is shown; a null or empty list leaves the footer unfilled.
    alternativeWineData?.matchedVintages?.getOrNull(0)?.let {
      var headline: BaseShopAlternative.Headline? = null

      val headLines = alternativeWineData?.headLines
      if (headLines != null) {
        // The map is keyed by the vintage id, so a missing key or a null id yields null and the
        // generic text.
        headline = headLines[it.vintage?.id]
      }


      val ctx = binding.tvHeadline.context
      when (headline) {
        BaseShopAlternative.Headline.HIGHER_RATING_CHEAPER_BY_5 -> binding.tvHeadline.text = ctx.getString(R.string.high_rating_better_price)
        BaseShopAlternative.Headline.HIGHER_RATING_LESS_THAN_BY_5 -> binding.tvHeadline.text = ctx.getString(R.string.high_rating_same_price)
        BaseShopAlternative.Headline.SAME_RATING_CHEAPER_BY_5 -> binding.tvHeadline.text = ctx.getString(R.string.same_rating_better_price)
        BaseShopAlternative.Headline.SAME_RATING_LESS_THAN_BY_5 -> binding.tvHeadline.text = ctx.getString(R.string.same_rating_same_price)
        else -> binding.tvHeadline.text = ctx.getString(R.string.great_alternative)
      }


      val bottleImageUri = it.vintage.getImageUri()
      // With a URI, the animation waits for the onLoaded callback; without one, the fallback sets
      // the type icon and animates immediately.
      bottleImageUri?.let { uri ->
        loadWineImage(uri, binding.imgBottle, onLoaded = ::animateHeadlineAndBottle)
      } ?: imageFallback(it.vintage?.wine?.type_id)
    }
  }

  override fun onSingleClick(v: View?) {
    // The header mask opens the view but, having no action label below, logs nothing.
    if (v?.id == R.id.btn_shop_alternative || v?.id == R.id.img_bottle || v?.id == R.id.header_mask) openAlternativeView()

    var action: String? = null

    when (v?.id) {
      R.id.btn_shop_alternative ->
        action = "Open - CTA"
      R.id.img_bottle ->
        action = "Open - tap bottle"
    }
    action?.let {
      alternativeWineData?.matchedVintages?.getOrNull(0)?.let { matchedVintage ->
        trackEvent(matchedVintage, Analytics.AnalyticsEvent.WINE_FOOTER_ACTION, it)
      }
    }
  }

  override fun onViewCreated() {
    alternativeWineData?.matchedVintages?.getOrNull(0)?.let {
      trackEvent(it, Analytics.AnalyticsEvent.WINE_FOOTER_SHOW)
    }

    binding.btnShopAlternative.setOnClickListener(this)
    binding.imgBottle.setOnClickListener(this)
    binding.headerMask.setOnClickListener(this)

    updateUI()
  }

  override fun show(show: Boolean) {
    with(binding.root) {
      when (show) {
        true -> ViewAnimations.show(this)
        else -> ViewAnimations.hide(this)
      }
    }
  }

  override fun trackEvent(matchedVintage: MatchedVintage, trackEvent: Analytics.AnalyticsEvent, action: String?) {
    // The second check skips vintages whose id is null.
    if (matchedVintage.vintage != null && matchedVintage.vintage?.id != null) {

      // Only action events carry the extra "Action" pair; show events omit it.
      if (trackEvent == Analytics.AnalyticsEvent.WINE_FOOTER_ACTION) {
        tracker.track(trackEvent, "vintage", viewedVintageId, "Recommended vintage", matchedVintage.vintage?.id, "Strategy", matchedVintage.matchedStrategy, "Action", action)
      } else {
         tracker.track(trackEvent, "vintage", viewedVintageId, "Recommended vintage", matchedVintage.vintage?.id, "Strategy", matchedVintage.matchedStrategy)
      }

    }
  }

  companion object {
    private const val ANIMATION_DURATION = 300L

    private const val HEADLINE_HEIGHT_DP = 72f

    private const val BOTTLE_HEIGHT_DP = 128f
  }
}
