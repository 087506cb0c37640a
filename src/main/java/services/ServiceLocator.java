package services;

/**
 * Hands out the application component's entry points, such as the tracker or the job queue.
 */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static <T> T get(Object context, Class<T> entryPoint) {
        return dt.h_2.b0(context, entryPoint);
    }

    public static <T> T getEntryPoint(Object context, Class<T> entryPoint) {
        return get(context, entryPoint);
    }
}
