package bootstrap;

/**
 * Entry points of the application component that the app's services are injected through.
 */
public final class BootstrapEntryPoints {
    private BootstrapEntryPoints() {
    }

    /** The application component's entry point for the app's services. */
    public interface ServiceEntryPoint {
    }
}
