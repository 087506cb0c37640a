/*
 * Immutable pairing of a long id with a name string.
 */
package app.checkout.state;

public final class IdNamePair {
    public final long id;
    public final String name;

    public IdNamePair(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
