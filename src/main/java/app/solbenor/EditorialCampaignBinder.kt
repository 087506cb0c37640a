/*
 * Shows an editorial campaign from a ContentWidget in an EditorialShowCaseView and logs campaign
 * analytics. Binding passes content.items to the view, logs a show event and attaches a CTA click
 * handler that logs a click event.
 */
package app.solbenor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.event.Analytics
import app.binder.BinderAdapter
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.views.EditorialShowCaseView
import soltator.web.app.R

class EditorialCampaignBinder(dataBindAdapter: BinderAdapter) : BaseBinder(dataBindAdapter) {

    /**
     * With content null, the view gets null items and every campaign field in the logged events is
     * null.
     */
    var content: ContentWidget? = null

    init {
        autoSort = false
    }

    fun trackCampaignEvent(action: String) {
        Analytics.getInstance().track(
            Analytics.AnalyticsEvent.CAMPAIGN_SHOW,
            "Campaign type", content?.type,
            "Campaign ID", content?.id,
            "Campaign Name", content?.title,
            "Page", content?.page,
            "Action", action
        )
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return EditorialViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.editorial_takeunder_layout, parent, false)
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val editorialViewHolder: EditorialViewHolder = holder as EditorialViewHolder
        val data = content?.items
        editorialViewHolder.showCaseView.applyContent(data)
        // Logged on every bind, so each rebind of the holder logs another show event.
        trackCampaignEvent("Campaign - Show")
        editorialViewHolder.showCaseView.listenActionButtonOnClick { trackCampaignEvent("Click CTA") }
    }

    class EditorialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val showCaseView: EditorialShowCaseView

        init {
            // The show case view is looked up once per holder, by editorial_takeunder in the
            // inflated layout, and reused on every bind.
            showCaseView = itemView.findViewById(R.id.editorial_takeunder)
        }

    }

}
