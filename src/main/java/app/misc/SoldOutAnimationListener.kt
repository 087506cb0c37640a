/*
 * Drives the presenter's sold-out overlay. At animation start it hides the progress bar and shows
 * the icon and sold-out message. At the end it marks the presenter animated and shows the overlay
 * root.
 */
package app.misc

import android.view.View
import com.soltator.views.AnimationUtils
import soltator.web.app.R

class SoldOutAnimationListener(private val owner: ShopAlternativePresenter) : AnimationUtils.AnimationListener {

    override fun animationEnd() {
        with(owner) {
            animated = true
            binding.soldOutView.root.visibility = View.VISIBLE
        }
    }

    override fun animationStart() {
        with(owner) {
            binding.soldOutView.progressBar.visibility = View.INVISIBLE
            binding.soldOutView.indicatorIcon.visibility = View.VISIBLE
            binding.soldOutView.messageText.setText(R.string.this_wine_is_sold_out)
        }
    }
}
