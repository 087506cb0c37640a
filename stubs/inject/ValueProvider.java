// Stand-in for Firebase components' Provider: gives a component's value.
package inject;

public interface ValueProvider {
    Object get();
}
