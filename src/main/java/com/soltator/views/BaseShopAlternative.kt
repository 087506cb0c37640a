/*
 * Base for views that show an alternative wine offer. Subclasses supply show, onViewCreated and
 * trackEvent, and clicks reach the optional onClick through openAlternativeView. loadWineImage
 * fetches the bottle image with Picasso and shows it with its bottom quarter cut off by
 * cropBitmap, using generic bottle drawables when loading fails. ViewState holds the UI state,
 * matched vintages and a Headline per Long key, and is Serializable so it can be saved.
 */
package com.soltator.views

import app.analytics.event.Analytics
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import au.h_2
import bv.k_2
import com.soltator.DebouncedOnClickListener
import com.soltator.restmanager.vivinomodels.MatchedVintage
import java.io.Serializable
import com.squareup.picasso.Target
import com.squareup.picasso.Picasso
import viewstate.AlternativeViewState
import wu.g_2
import wu.l0_2
import y3.a_2

abstract class BaseShopAlternative<T : AlternativeViewState, Q : a_2>(
        val alternativeWineData: T?,
        val binding: Q,
        val onClick: (() -> Unit)?) : DebouncedOnClickListener() {

    private val scope = h_2.h(k_2.a)

    enum class UIState {
        ALTERNATE_VIEW,
        ERROR
    }

    var currentUIState: UIState = UIState.ALTERNATE_VIEW

    abstract fun show(shouldShow: Boolean)

    abstract fun onViewCreated()

    fun openAlternativeView() {
        onClick?.invoke()
    }

    enum class ViewType(val type: String) {
        TWEAK_CTA_FOOTER("cta_footer"),
        TWEAK_TEXT_FOOTER("text_footer")
    }

    data class ViewState(
            var alternativeState: UIState,
            var matchedVintages: List<MatchedVintage>? = null,
            val headLines: Map<Long, Headline>? = null
    ) : AlternativeViewState, Serializable

    enum class Headline {
        HIGHER_RATING_LESS_THAN_BY_5,
        SAME_RATING_LESS_THAN_BY_5,
        HIGHER_RATING_CHEAPER_BY_5,
        SAME_RATING_CHEAPER_BY_5,
        DEFAULT
    }

    // Removes the given fraction of the bitmap's height from its bottom.
    suspend fun cropBitmap(bottleBitmap: Bitmap, bottomCutOffValue: Float = 0.0f) : Bitmap {
       // Kept height is height minus height × fraction, truncated: a 400-pixel bitmap with 0.25
       // keeps rows 0 to 299. A fraction of 1 gives height 0, which createBitmap rejects with an
       // exception.
       return g_2.d(l0_2.b) {
            Bitmap.createBitmap(bottleBitmap, 0, 0, bottleBitmap.width, (bottleBitmap.height - (bottleBitmap.height * bottomCutOffValue)).toInt())
        }
    }

    fun loadWineImage(uri: Uri, imgBottle: ImageView, onLoaded: (()->Unit)? = null) {

        // The target is stored in imgBottle.tag below because Picasso keeps only a weak reference
        // to targets, so it could otherwise be collected before a callback fires.
        val target: Target = object : Target {
            override fun onPrepareLoad(drawable: Drawable?) {
            }

            // onLoaded runs on failure, null bitmap, success and crop error alike, so callers
            // always hear back.
            override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                imgBottle.setImageResource(R.drawable.bottle_generic_1)
                onLoaded?.invoke()

            }

            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                if(bitmap == null) {
                    imgBottle.setImageResource(R.drawable.bottle_generic_2)
                    onLoaded?.invoke()
                    return
                }

                // cropBitmap is a suspend function, so it runs inside the block given to g_2.a
                // with scope; if it throws, the view keeps its current image.
                g_2.a(scope) {
                    try {
                        val cropped = cropBitmap(bitmap, 0.25f)
                        imgBottle.setImageBitmap(cropped)
                        onLoaded?.invoke()
                    } catch (ex: Exception) {
                        ex.message
                        onLoaded?.invoke()
                    }
                }
            }
        }

        val request = Picasso.get().load(uri)
        request.noFade()
        request.into(target)

        imgBottle.tag = target
    }

    abstract fun trackEvent(matchedVintage: MatchedVintage, eventType: Analytics.AnalyticsEvent, label: String? = null)

}
