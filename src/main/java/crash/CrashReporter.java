/*
 * Routes every call to one of six calls on ha.f_2.a(), looked up anew on each call: b for text, c
 * for throwables, and f, g, d and h for string, boolean, int and long keys. The remaining methods
 * only pass through to those, so callers may use any alias and record the same thing.
 */
package crash;

/**
 * Reports breadcrumbs, keys and non-fatal exceptions to the crash service (ha.f_2).
 */
public final class CrashReporter {

    /**
     * Created eagerly when the class loads; with the constructor private, getInstance always
     * returns this one object.
     */
    private static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        ha.f_2.a().b(message);
    }

    public void log(Throwable throwable) {
        recordException(throwable);
    }

    public void leaveBreadcrumb(String message) {
        log(message);
    }

    public void recordException(Throwable throwable) {
        ha.f_2.a().c(throwable);
    }

    public void logException(Throwable throwable) {
        recordException(throwable);
    }

    public void report(Throwable throwable) {
        recordException(throwable);
    }

    public void setCustomKey(String key, String value) {
        ha.f_2.a().f(key, value);
    }

    public void setCustomKey(String key, boolean value) {
        ha.f_2.a().g(key, value);
    }

    public void setCustomKey(String key, int value) {
        ha.f_2.a().d(key, value);
    }

    public void setCustomKey(String key, long value) {
        ha.f_2.a().h(key, value);
    }

    public void setString(String key, String value) {
        setCustomKey(key, value);
    }

    public void setKey(String key, String value) {
        setCustomKey(key, value);
    }

    /**
     * An int argument, as in setKey("k", 5), widens to long and lands here, so it is recorded
     * through h rather than through d as setInt would record it.
     */
    public void setKey(String key, long value) {
        setCustomKey(key, value);
    }

    public void setInt(String key, int value) {
        setCustomKey(key, value);
    }
}
