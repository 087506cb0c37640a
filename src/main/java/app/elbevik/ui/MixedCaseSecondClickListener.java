/*
 * Click listener that opens a mixed-case vintage through MixedCaseFragment.trackAndOpen without an
 * image view. It passes the vintage, the item's price id, the case, the analytics source and
 * event, and the items list given at construction.
 */
package app.elbevik.ui;

import android.view.View;

import app.analytics.event.Analytics;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;

public final class MixedCaseSecondClickListener implements View.OnClickListener {

    public final MixedCaseFragment fragment;

    public final VintageBackend vintage;

    /**
     * Consulted only inside onClick, so its price is read as it stands at click time.
     */
    public final MixedContent content;

    public final MixedCase mixedCase;

    public final String source;

    public final Analytics.AnalyticsEvent event;
    /**
     * Raw list forwarded as is to trackAndOpen.
     */
    public final ArrayList items;

    public MixedCaseSecondClickListener(MixedCaseFragment mixedCaseFragment, VintageBackend vintageBackend, MixedContent mixedContent, MixedCase mixedCase, String str, Analytics.AnalyticsEvent analyticsEvent, ArrayList arrayList) {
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
        // Passes a null price id when the price is missing; content.item must be present
        // when clicked.
        fragment.trackAndOpen(vintage, content.item.price != null ? content.item.price.id : null, mixedCase, null, source, event, items);
    }
}
