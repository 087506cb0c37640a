/*
 * Picks a banner's leading card and resolves the vintage that a card refers to, returning the copy
 * stored in the local database rather than the embedded object.
 */
package app.misc;

import app.database.AppDatabaseHelper;
import app.ui.SortComparators;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.Card;

import java.util.Collections;
import java.util.List;

public final class BannerCardHelper {

    public static Card getFirstCard(Banner banner) {
        List cards = banner.getCards();
        if (cards == null || cards.isEmpty()) {
            return null;
        }
        // Sorts the banner's own list in place, so the banner's card order changes as a side
        // effect of this call.
        Collections.sort(cards, SortComparators.BY_PRIORITY);
        return (Card) cards.get(0);
    }

    public static Vintage getCardVintage(Card card) {
        // A user_vintage takes precedence over the card's direct vintage; the embedded object is
        // used only for its id.
        Vintage vintage = card.user_vintage != null ? card.user_vintage.vintage : card.vintage;
        if (vintage == null) {
            return null;
        }
        return (Vintage) AppDatabaseHelper.getVintageDao2().load(vintage.getId());
    }
}
