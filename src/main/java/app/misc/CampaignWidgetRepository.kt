/*
 * Keeps local view counts for editorial campaign cards and starts requests for active content
 * widgets. Each counted card's view count and time of last view are stored in SharedPreferences as
 * one "count&millis" string, under a key built from the campaign type, widget id and page.
 * fetchWidgets saves the caller's campaign types and callback on the instance before the request
 * is queued, so the response callback, which is handed this repository, can read them. recordView
 * and getStoredField read and write the same key.
 */
package app.misc

import android.content.SharedPreferences
import app.http.AccountSession
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.restmanager.vivinomodels.ContentWidget.CampaignType
import com.soltator.retrofit.SoltatorGoRestInterface
import java.util.Calendar
import java.util.TimeZone

class CampaignWidgetRepository(
    private val api: SoltatorGoRestInterface,
    private val sharedPreferences: SharedPreferences,
    val analysis: EventTracker
) {
    private var context: cv.c_2 = wu.l0_2.a
    var callback: WidgetCallback? = null
    val lazyScope = lazy { au.h_2.h(context) }
    var campaignTypes: List<CampaignType>? = null

    /**
     * Only the take-under and take-over editorial cards get a key; any other type gives null, so
     * nothing can be read back for it.
     */
    private fun preferenceKey(type: CampaignType, widget: ContentWidget): String? {
        return when (type) {
            CampaignType.editorial_card_take_under -> "EditorialTakeUnderCard-" + type + widget.id + widget.page
            CampaignType.editorial_card_take_over -> "EditorialTakeOverCard-" + type + widget.id + widget.page
            else -> null
        }
    }

    fun getStoredField(i: Int, type: CampaignType, widget: ContentWidget): String? {
        val stored = preferenceKey(type, widget)?.let {
            sharedPreferences.getString(it, null)
        }
        // Values have the form count&timestamp, so index 0 is the view count and 1 the epoch
        // millis; an index past the parts throws.
        val split = stored?.split("&")
        return split?.get(i) ?: return null
    }

    /**
     * Requests the active content widgets of every campaign type for [pageContext].
     */
    fun fetchWidgets(
        pageContext: String,
        campaignTypes: List<CampaignType>,
        distance: String?,
        callback: WidgetCallback
    ) {
        // These are assigned before enqueue so they are already set when the response callback
        // runs.
        this.campaignTypes = campaignTypes
        this.callback = callback
        // The request lists every CampaignType name joined by commas, not only the types passed
        // in; the second argument is always null.
        api.getActiveWidgetsContent(
            pageContext, null,
            CampaignType.values().joinToString(",") { it.name },
            AccountSession.getStateCode()
        )
            .enqueue(CampaignResponseCallback(this, distance))
    }

    fun recordView(prefCardType: CampaignType, widget: ContentWidget) {
        // A missing entry counts as zero views. Example: a stored "2&<millis>" is read as 2 and
        // rewritten below as "3&<now>".
        val threshold = getStoredField(0, prefCardType, widget)?.toInt() ?: 0
        val currentDateTime =
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
        // The time of the view is the current epoch millis in UTC, kept after the "&" at index 1.
        val updatedThreshold = "${threshold + 1}&$currentDateTime"
        sharedPreferences.edit()
            .putString(preferenceKey(prefCardType, widget), updatedThreshold)
            .apply()
    }

    companion object {
        const val CACHE_VERSION = 0
    }
}
