package events;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the order history screen to put an earlier order's wines into the cart again: the items
 * that can still be bought, and the ids of the vintages that can't.
 */
public final class ReorderItemsEvent {
    public final List<ReorderItem> available;
    public final ArrayList<Long> unavailable;

    public ReorderItemsEvent(List<ReorderItem> available, ArrayList<Long> unavailable) {
        this.available = available;
        this.unavailable = unavailable;
    }

    /** One wine of the order: the price to buy it at, its image, its vintage and bottle count. */
    public static final class ReorderItem implements Serializable {
        public final long priceId;
        public final String imageUrl;
        public final Long vintageId;
        public final int bottleCount;

        public ReorderItem(long priceId, String imageUrl, Long vintageId, int bottleCount) {
            this.priceId = priceId;
            this.imageUrl = imageUrl;
            this.vintageId = vintageId;
            this.bottleCount = bottleCount;
        }
    }
}
