/*
 * Fills an inflated card (image, headline, markdown body, action button) from a list of content
 * widget items, each item's name picking which setter receives its value. Every setter shows its
 * view for a non-null value and hides it for null, while views with no matching item keep their
 * layout state. A "cta_link" item wires both the button and the whole card to open the link, and
 * the button first runs any block registered through listenActionButtonOnClick. Colours come from
 * one "background/text" string and are stored in textColor so a later body item reuses them.
 */
package com.soltator.views

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import com.soltator.restmanager.vivinomodels.ContentWidget

import app.misc.MarkdownViewHelper

import network.NetworkUtils

import viewextensions.hide
import viewextensions.show

class EditorialShowCaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = "EditorialShowCaseView"

    /**
     * Lateinit views are bound by initControl from the constructor, so every setter can assume
     * they exist.
     */
    private lateinit var topImage: ImageView
    private lateinit var headline: TextView
    private lateinit var body: TextView
    private lateinit var actionButton: MaterialButton
    private lateinit var container: ConstraintLayout
    private var actionButtonListenerBlock: ((View) -> Unit)? = null
    /**
     * Public and reset by applyColors, read by setBody when it styles the markdown body.
     */
    var textColor: Int = ContextCompat.getColor(context, R.color.smoke_247)

    init {
        initControl(context)
    }

    /**
     * Items are applied in list order; a null list changes nothing but still reaches the padding
     * check below.
     */
    fun applyContent(items: List<ContentWidget.Item>?) {
        items?.forEach {
            when (it.name) {
                ContentWidget.Item.Name.headline -> setHeadline(it.value)
                ContentWidget.Item.Name.image -> setImage(it.image.location)
                ContentWidget.Item.Name.cta_copy -> setActionButton(it.value)
                ContentWidget.Item.Name.body -> setBody(it.value)
                ContentWidget.Item.Name.cta_link -> applyOnclick(it.value)
                ContentWidget.Item.Name.colors -> applyColors(it.value)
                else -> Unit
            }
        }
        // Only when headline, body and button are all not visible does the container drop its
        // padding, leaving just the image; all four sides become zero.
        if (body.visibility != View.VISIBLE && actionButton.visibility != View.VISIBLE && headline.visibility != View.VISIBLE) {
            container.setPadding(0, 0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, context.resources.displayMetrics).toInt())
        }
    }

    /**
     * Starts from the default colours each time, so a missing or null value resets the card rather
     * than keeping earlier colours.
     */
    private fun applyColors(value: String?) {
        var backgroundColor = ContextCompat.getColor(context, R.color.glass_bright_247)
        textColor = ContextCompat.getColor(context, R.color.smoke_247)
        value?.let {
            try {
                // Colors arrive as "background/text"
                val colors = it.split("/")
                backgroundColor = Color.parseColor(colors[0])
                // With "#FFFFFF" alone the split yields one part, so the background is already
                // parsed when colors[1] throws; the text keeps its default.
                textColor = Color.parseColor(colors[1])
            } catch (ev: Throwable) {
                // Malformed color data keeps the default colors
            }
        }
        headline.setTextColor(textColor)
        body.setTextColor(textColor)
        actionButton.setBackgroundColor(backgroundColor)
        actionButton.setTextColor(textColor)
        actionButton.strokeColor = ColorStateList.valueOf(textColor)
        this.setBackgroundColor(backgroundColor)
    }

    /**
     * A null link leaves both click listeners as they were.
     */
    private fun applyOnclick(link: String?) {
        link?.let {
            // The listener reads actionButtonListenerBlock at click time, so registering it before
            // or after this call both work.
            actionButton.setOnClickListener { view ->
                actionButtonListenerBlock?.invoke(view)
                startRedirectActivity(link)
            }
            applyLinkToNavigate(link)
        }
    }

    private fun setHeadline(value: String?) {
        value?.let {
            headline.show()
            headline.text = value
        } ?: headline.hide()
    }

    private fun setActionButton(value: String?) {
        value?.let {
            actionButton.show()
            actionButton.text = value
        } ?: actionButton.hide()
    }

    private fun setBody(value: String?) {
        value?.let {
            body.show()
            // The helper renders the markdown, then the text colour is applied from the current
            // textColor.
            MarkdownViewHelper.setMarkdownText(body, it)
            body.setTextColor(textColor)
        } ?: body.hide()
    }

    private fun setImage(value: String?) {
        value?.let { location ->
            topImage.show()
            // Passing null as the callback means load failures are not reported here.
            Picasso.get().load(location).into(topImage, null)
        } ?: topImage.hide()
    }

    private fun initControl(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with this as the root attaches the layout, so findViewById below searches the
        // new children.
        inflater.inflate(R.layout.editorial_show_case_layout, this)
        topImage = findViewById(R.id.top_image)
        headline = findViewById(R.id.headline)
        body = findViewById(R.id.body)
        actionButton = findViewById(R.id.action_button)
        container = findViewById(R.id.showcase_container)
    }

    private fun applyLinkToNavigate(link: String?) {
        link?.let {
            setOnClickListener {
                // Clicking anywhere on the card opens the link but does not run the external
                // button block.
                startRedirectActivity(link)
            }
        }
    }

    private fun startRedirectActivity(link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$link"))
        // A link that no installed app can open is left alone
        NetworkUtils.startActivitySafely(context, intent)
    }

    /**
     * Only the action button's click runs this block; a second call replaces the first block.
     */
    fun listenActionButtonOnClick(listenerBlock: (View) -> Unit) {
        actionButtonListenerBlock = listenerBlock
    }

    companion object {
        /** The action button's click: the external listener runs, then the link opens. */
        @JvmStatic
        fun handleNavigateClick(showCaseView: EditorialShowCaseView, link: String, view: View) {
            showCaseView.actionButtonListenerBlock?.invoke(view)
            showCaseView.startRedirectActivity(link)
        }
    }
}
