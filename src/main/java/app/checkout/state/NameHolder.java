/*
 * Holds one name string; the no-argument constructor leaves it null.
 */
package app.checkout.state;

public final class NameHolder {
    public final String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public NameHolder() {
        this.name = null;
    }
}
