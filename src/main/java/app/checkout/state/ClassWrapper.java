/*
 * Carries a raw Class reference as a single immutable value.
 */
package app.checkout.state;

public final class ClassWrapper {
    public final Class type;

    public ClassWrapper(Class cls) {
        this.type = cls;
    }
}
