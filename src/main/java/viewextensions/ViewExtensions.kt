package viewextensions

import android.net.Uri
import android.view.View
import app.misc.VintageHelper
import com.soltator.restmanager.vivinomodels.VintageBackend

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view and takes it out of the layout. */
fun View.hide() {
    visibility = View.GONE
}

/** Shows the view (the name the shop footers call). */
fun View.makeVisible() = show()

/** The vintage's preferred image, or null when there is no vintage or image. */
fun VintageBackend?.getImageUri(): Uri? = this?.let { VintageHelper.getImageUrl(it) }
