// Stand-in for Firebase components' empty provider (firebase-components is served, as 20.0.0, but this is OptionalProvider's private sentinel, which the app's R8-merged code compares against): gives null until the real one is set.
package ga;

public final class EmptyProvider implements ub.b_2 {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    @Override
    public Object get() {
        return null;
    }
}
