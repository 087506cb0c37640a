/*
 * Tracks an adventure chapter action each time an id is reported. The event carries the adventure
 * and chapter ids fixed at construction, and the received id is not sent.
 */
package app.pritaro;

import app.analytics.event.Analytics;
import app.market.section.IdListener;

public final class ChapterOpenAction implements IdListener {
    public final long adventureId;
    public final long chapterId;

    public ChapterOpenAction(long adventureId, long chapterId) {
        this.adventureId = adventureId;
        this.chapterId = chapterId;
    }

    @Override
    public final void onId(long wineListId) {
        final long adventureId = this.adventureId;
        final long chapterId = this.chapterId;
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ADVENTURE_CHAPTER_ACTION, "action", "open wine", "adventure_id", adventureId, "chapter_id", chapterId);
    }
}
