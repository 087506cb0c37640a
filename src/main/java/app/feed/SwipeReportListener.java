/*
 * Swipe listener for comment rows. It logs a content-report tracking event, labelled as a swipe
 * and carrying the comment id, and its other callbacks are empty. bindComment creates one per bind
 * and swaps it through a view tag.
 */
package app.feed;

import com.daimajia.swipe.SwipeLayout;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.analytics.event.Analytics;

public final class SwipeReportListener implements SwipeLayout.k_2 {
    public final CommentBasic comment;

    public SwipeReportListener(CommentBasic commentBasic) {
        this.comment = commentBasic;
    }

    @Override // com.daimajia.swipe.SwipeLayout.k_2
    public final void a() {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Swipe", "Entity", UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", this.comment.id);
    }

    @Override // com.daimajia.swipe.SwipeLayout.k_2
    public final void b() {
    }

    @Override // com.daimajia.swipe.SwipeLayout.k_2
    public final void c() {
    }

    @Override // com.daimajia.swipe.SwipeLayout.k_2
    public final void d() {
    }

    @Override // com.daimajia.swipe.SwipeLayout.k_2
    public final void e() {
    }

    @Override // com.daimajia.swipe.SwipeLayout.k_2
    public final void onClose() {
    }
}
