/*
 * Shows a campaign popup built from a ContentWidget passed in the launching intent, and finishes
 * at once if the intent has none. onCreate fills the showcase view with the widget's items and
 * wires its action button. Both the button click and onDismiss report a CAMPAIGN_ACTION event
 * through trackCtaEvent, which reads the stored widget.
 */
package com.soltator.activities

import app.analytics.event.Analytics.AnalyticsEvent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SwitchableLayoutBinding
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.views.EditorialShowCaseView
import androidx.viewbinding.ViewBindings as ViewLookup
import soltator.web.app.R

class EditorialTakeOverActivity : PopupBaseActivity() {

    /**
     * Assigned once in onCreate, before any other member uses it.
     */
    private lateinit var binding: SwitchableLayoutBinding<CardView>
    /**
     * Stays null if the extra is missing or is not a ContentWidget; trackCtaEvent then sends null
     * for every campaign field.
     */
    private var contentWidget: ContentWidget? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout's child views by hand; a missing one fails with its resource name
        val view = layoutInflater.inflate(R.layout.activity_editorial_takeover, null, false)
        val cardView = ViewLookup.findChildViewById(view, R.id.card_view) as CardView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.card_view))
        val showCaseView = ViewLookup.findChildViewById(view, R.id.editorial_takeover) as EditorialShowCaseView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.editorial_takeover))
        val toolbar = ViewLookup.findChildViewById(view, R.id.toolbar) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        binding = SwitchableLayoutBinding(view as ConstraintLayout, cardView, showCaseView, toolbar, 0)
        setContentView(binding.root as ConstraintLayout)
        setupToolbar(binding.root as ConstraintLayout, binding.secondaryContainer as Toolbar)
        // Without the extra there is nothing to show, so the popup closes and skips the content
        // wiring.
        if(intent.hasExtra("content_widget")) {
            contentWidget = intent.getSerializableExtra("content_widget") as? ContentWidget
            (binding.frame as EditorialShowCaseView).applyContent(contentWidget?.items)
            (binding.frame as EditorialShowCaseView).listenActionButtonOnClick {
                trackCtaEvent("Click CTA")
            }
        } else {
            supportFinishAfterTransition()
        }
    }

    /**
     * Sends the widget's type, id, title and page as alternating label/value pairs, followed by
     * the given action name.
     */
    fun trackCtaEvent(ctaName: String) {
        eventTracker.track(AnalyticsEvent.CAMPAIGN_ACTION,
                "Campaign type", contentWidget?.type,
                "Campaign ID", contentWidget?.id,
                "Campaign Name", contentWidget?.title,
                "Page", contentWidget?.page,
                "Action", ctaName)
    }

    /**
     * A dismissal is recorded like a CTA click, with the action "Dismiss".
     */
    override fun onDismiss() {
        trackCtaEvent("Dismiss")
    }
}
