// Stand-in for Firebase components' OptionalProvider (firebase-components is served, as 20.0.0, but its OptionalProvider is package-private with private fields, which the app's R8-merged code sets itself): a provider set once, and the handler waiting for it.
package ga;

public final class AdapterContext {
    public ub.a_2.a_3 handler;
    public ub.b_2 provider = EmptyProvider.INSTANCE;

    public AdapterContext(ub.a_2.a_3 handler) {
        this.handler = handler;
    }
}
