/*
 * Adapts an Award to CriticsAdapter's row item type, ranked by its competition's rank and marked
 * as not a critic review.
 */
package app.gartetia;

import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;

public final class AwardItem implements CriticsAdapter.CriticsItem {

    private final Award award;

    public AwardItem(Award award) {
        this.award = award;
    }

    @Override
    public Award getAward() {
        return award;
    }

    @Override
    public int getRank2() {
        return award.getCompetition().getRank();
    }

    /**
     * Always null; CriticsAdapter reads getAward for items whose isCriticReview is false.
     */
    @Override
    public WineCriticReview getReview() {
        return null;
    }

    @Override
    public boolean isCriticReview() {
        return false;
    }
}
