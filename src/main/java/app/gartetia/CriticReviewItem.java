/*
 * Adapts a WineCriticReview to CriticsAdapter's row item type, ranked by its critic's rank and
 * marked as a critic review.
 */
package app.gartetia;

import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;

public final class CriticReviewItem implements CriticsAdapter.CriticsItem {

    private final WineCriticReview review;

    public CriticReviewItem(WineCriticReview review) {
        this.review = review;
    }

    /**
     * Always null; CriticsAdapter reads getReview for this item because isCriticReview returns
     * true.
     */
    @Override
    public Award getAward() {
        return null;
    }

    @Override
    public int getRank2() {
        return review.getWineCritic().getRank();
    }

    @Override
    public WineCriticReview getReview() {
        return review;
    }

    @Override
    public boolean isCriticReview() {
        return true;
    }
}
