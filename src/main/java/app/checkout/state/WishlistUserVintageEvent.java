package app.checkout.state;

/**
 * Posted when a vintage was added to or removed from the wishlist.
 */
public class WishlistUserVintageEvent {
    public final Long vintageId;
    public final long localUserVintageId;
    public final boolean wishlisted;

    public WishlistUserVintageEvent(Long vintageId, long localUserVintageId, boolean wishlisted) {
        this.vintageId = vintageId;
        this.localUserVintageId = localUserVintageId;
        this.wishlisted = wishlisted;
    }
}
