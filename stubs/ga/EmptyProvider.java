// Stand-in for Firebase components' empty provider (not served): gives null until the real one is set.
package ga;

public final class EmptyProvider implements ub.b_2 {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    @Override
    public Object get() {
        return null;
    }
}
