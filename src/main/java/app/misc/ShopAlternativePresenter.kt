/*
 * Chooses and builds the "buying alternatives" footer on the wine detail screen. init picks a view
 * type from the buying_alternatives feature flag. createAlternative turns that type and a view
 * state into a CTA footer or a text footer, and pads the list when matched vintages exist.
 * updateSoldOutView and adjustMargins then lay out the sold-out banner and the overlay around the
 * chosen footer. Footers report state changes through onStateChanged.
 */
package app.misc

import android.os.Looper
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.adapters.HomePagerAdapter
import app.ui.binding.WineDetailBinding
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.restmanager.vivinomodels.MatchedVintage
import com.soltator.views.AnimationUtils
import com.soltator.views.BaseShopAlternative
import com.soltator.views.ShopAlternativeCTAFooter
import com.soltator.views.ShopAlternativeTextFooter
import handler.MainHandler
import app.analytics.event.Analytics as Tracker
import com.soltator.views.Util
import soltator.web.app.R

class ShopAlternativePresenter(
    analysis: EventTracker, @JvmField val binding: WineDetailBinding, private val vintage: Vintage,
    private val tracker: Tracker,
    private val lifecycleOwner: androidx.lifecycle.Lifecycle,
    private val onStateChanged: ((BaseShopAlternative.ViewState) -> Unit)?
) {

    private val handler = MainHandler(Looper.getMainLooper())
    @JvmField var animated = false
    @JvmField var viewType: BaseShopAlternative.ViewType? = null

    /**
     * A type is chosen only when market tabs exist and the flag string equals the type string of
     * one of the two footers. Any other value, or no market tabs, leaves viewType null.
     */
    init {
        viewType =
            if (HomePagerAdapter.hasMarketTabs()) when {
                BaseShopAlternative.ViewType.TWEAK_CTA_FOOTER.type == analysis.getString(FeatureFlag.buying_alternatives.name) ->
                    BaseShopAlternative.ViewType.TWEAK_CTA_FOOTER
                BaseShopAlternative.ViewType.TWEAK_TEXT_FOOTER.type == analysis.getString(FeatureFlag.buying_alternatives.name) ->
                    BaseShopAlternative.ViewType.TWEAK_TEXT_FOOTER
                else -> null
            } else null
    }

    /**
     * A null type or any other type gives null. Each footer's callback passes on the viewState
     * given here, not a later one.
     */
    fun createAlternative(
        viewState: BaseShopAlternative.ViewState,
        type: BaseShopAlternative.ViewType?
    ): BaseShopAlternative<BaseShopAlternative.ViewState, *>? {
        return when (type) {
            BaseShopAlternative.ViewType.TWEAK_CTA_FOOTER -> {
                ShopAlternativeCTAFooter(
                    binding.ctaFooter, viewState, vintage.id, tracker
                ) { onStateChanged?.invoke(viewState) }.also {
                    // The CTA footer reserves 200 dp under the list, and the text footer below
                    // reserves 250 dp. In both cases padding is added only when matched vintages
                    // exist.
                    applyBottomPadding(200, viewState.matchedVintages)
                }
            }

            BaseShopAlternative.ViewType.TWEAK_TEXT_FOOTER -> {
                ShopAlternativeTextFooter(
                    binding.textFooterBinding,
                    viewState, vintage, tracker, lifecycleOwner
                ) { onStateChanged?.invoke(viewState) }.also {
                    applyBottomPadding(250, viewState.matchedVintages)
                }
            }

            else -> null
        }
    }

    fun updateSoldOutView(type: BaseShopAlternative.ViewType?) {

        // Only the CTA footer shows the sold-out banner; for any other type, null included, it is
        // hidden with GONE.
        if (type == BaseShopAlternative.ViewType.TWEAK_CTA_FOOTER) {
            // While animated is false the banner enters with a bounce animation. Otherwise it is
            // shown at once, with the progress bar hidden and the sold-out message set.
            if (!animated) {
                // animation on sold out state
                AnimationUtils.animateFromBottomWithBounce(
                    binding.soldOutView.root, SoldOutAnimationListener(this),
                )
            } else {
                binding.soldOutView.root.visibility = View.VISIBLE
                binding.soldOutView.progressBar.visibility = View.INVISIBLE
                binding.soldOutView.indicatorIcon.visibility = View.VISIBLE
                binding.soldOutView.messageText.setText(R.string.this_wine_is_sold_out)
            }
        } else {
            binding.soldOutView.root.visibility = View.GONE
        }
    }

    fun applyBottomPadding(i: Int, matchedVintages: List<MatchedVintage>?) {
        if (matchedVintages.isNullOrEmpty()) return
        // The left, top and right padding are reset to 0 here, and only the bottom is set.
        binding.list.setPadding(0, 0, 0, Util.dpToPx(binding.list.context, i.toFloat()))
    }

    fun adjustMargins(matchedVintages: List<MatchedVintage>?) {
        // Only when there are no matched vintages is the overlay moved. It gets a 12 dp right
        // margin and a bottom margin equal to the text footer's height, so that height must be
        // measured first.
        if (matchedVintages.isNullOrEmpty()) {
            val root: View = binding.textFooterBinding.root
            if (root.isLaidOut && !root.isLayoutRequested) {
                val params: CoordinatorLayout.LayoutParams =
                    binding.overlay.layoutParams as CoordinatorLayout.LayoutParams
                params.setMargins(0, 0, Util.dpToPx(binding.overlay.context, 12f), root.height)
                binding.overlay.layoutParams = params
            } else {
                // If the footer has not been laid out, or is waiting for layout, the margins are
                // applied after its next layout pass.
                root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed at once so the margins are set a single time, not on every later
                        // layout change.
                        v.removeOnLayoutChangeListener(this)
                        val params: CoordinatorLayout.LayoutParams =
                            binding.overlay.layoutParams as CoordinatorLayout.LayoutParams
                        params.setMargins(0, 0, Util.dpToPx(binding.overlay.context, 12f), v.height)
                        binding.overlay.layoutParams = params
                    }
                })
            }
        }
    }

    /**
     * Notifies the alternative that its view has been created
     */
    fun notifyViewCreated(alternative: BaseShopAlternative<*, *>?) {
        alternative?.onViewCreated()
    }

    companion object {
        /**
         * The same flag check as init, except that market tabs are not required.
         */
        @JvmStatic
        fun isBuyingAlternativesEnabled(analysis: EventTracker): Boolean {
            return BaseShopAlternative.ViewType.TWEAK_CTA_FOOTER.type == analysis.getString(FeatureFlag.buying_alternatives.name) ||
                    BaseShopAlternative.ViewType.TWEAK_TEXT_FOOTER.type == analysis.getString(FeatureFlag.buying_alternatives.name)
        }
    }

}
