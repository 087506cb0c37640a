/*
 * Click listener that forwards a mixed-case tap to MixedCaseFragment.trackAndOpen. It passes the
 * vintage, the item's price id, the case, the analytics source and event, and the items list
 * captured at construction.
 */
package app.elbevik.ui;

import android.view.View;

import app.analytics.event.Analytics;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;

/**
 * Opens the vintage without an image view, so no image is handed to trackAndOpen.
 */
public final class MixedCaseClickListener implements View.OnClickListener {

    public final MixedCaseFragment fragment;

    public final VintageBackend vintage;

    /**
     * Read at click time, not at construction, so a price set on content.item later is picked up.
     */
    public final MixedContent content;

    public final MixedCase mixedCase;

    /**
     * Analytics source string handed unchanged to trackAndOpen.
     */
    public final String source;

    public final Analytics.AnalyticsEvent event;
    /**
     * Raw list passed straight to trackAndOpen; the listener itself never reads it.
     */
    public final ArrayList items;

    public MixedCaseClickListener(MixedCaseFragment mixedCaseFragment, VintageBackend vintageBackend, MixedContent mixedContent, MixedCase mixedCase, String str, Analytics.AnalyticsEvent analyticsEvent, ArrayList arrayList) {
        this.fragment = mixedCaseFragment;
        this.vintage = vintageBackend;
        this.content = mixedContent;
        this.mixedCase = mixedCase;
        this.source = str;
        this.event = analyticsEvent;
        this.items = arrayList;
    }

    @Override
    public final void onClick(View view) {
        // A missing price becomes a null price id; content.item must be present when clicked.
        fragment.trackAndOpen(vintage, content.item.price != null ? content.item.price.id : null, mixedCase, null, source, event, items);
    }
}
