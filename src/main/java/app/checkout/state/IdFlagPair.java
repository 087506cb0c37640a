/*
 * Immutable pairing of a long id with one boolean flag.
 */
package app.checkout.state;

public final class IdFlagPair {
    public final long id;
    public final boolean flag;

    public IdFlagPair(long id, boolean flag) {
        this.id = id;
        this.flag = flag;
    }
}
