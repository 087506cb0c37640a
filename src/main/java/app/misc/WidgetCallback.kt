/*
 * Receives one content widget, or a signal that none is available.
 */
package app.misc

import com.soltator.restmanager.vivinomodels.ContentWidget

interface WidgetCallback {
    fun onWidget(type: ContentWidget)

    fun onEmpty()
}
