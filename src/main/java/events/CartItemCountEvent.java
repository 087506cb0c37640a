package events;

/**
 * Posted with the number of items in the user's carts; the home screen keeps the count for the
 * cart band that it updates after a wine is added.
 */
public final class CartItemCountEvent {
    public final int count;

    public CartItemCountEvent(int count) {
        this.count = count;
    }
}
