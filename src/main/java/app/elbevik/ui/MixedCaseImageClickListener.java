/*
 * Click listener that routes a tap on a mixed-case entry to MixedCaseFragment.trackAndOpen
 * together with an ImageView held since construction. The vintage, price id, case, source,
 * analytics event and items list go along. content.item is dereferenced on every click and must be
 * present.
 */
package app.elbevik.ui;

import android.view.View;
import android.widget.ImageView;

import app.analytics.event.Analytics;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;

public final class MixedCaseImageClickListener implements View.OnClickListener {

    public final MixedCaseFragment fragment;

    public final VintageBackend vintage;

    public final MixedContent content;

    public final MixedCase mixedCase;

    /**
     * Handed to trackAndOpen in place of the clicked view, which onClick does not use.
     */
    public final ImageView imageView;

    public final String source;

    public final Analytics.AnalyticsEvent event;
    public final ArrayList items;

    public MixedCaseImageClickListener(MixedCaseFragment mixedCaseFragment, VintageBackend vintageBackend, MixedContent mixedContent, MixedCase mixedCase, ImageView imageView, String str, Analytics.AnalyticsEvent analyticsEvent, ArrayList arrayList) {
        this.fragment = mixedCaseFragment;
        this.vintage = vintageBackend;
        this.content = mixedContent;
        this.mixedCase = mixedCase;
        this.imageView = imageView;
        this.source = str;
        this.event = analyticsEvent;
        this.items = arrayList;
    }

    @Override
    public final void onClick(View view) {
        PriceAvailabilityResponse.Price price = content.item.price;
        // A missing price gives a null id; otherwise the id is boxed with Long.valueOf before the
        // call.
        fragment.trackAndOpen(vintage, price != null ? Long.valueOf(price.id) : null, mixedCase, imageView, source, event, items);
    }
}
