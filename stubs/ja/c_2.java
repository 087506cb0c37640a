// Stand-in for Crashlytics' blocking event logger (the crash service is not served): hands events to the origin logger.
package ja;

public final class c_2 {
    public final a_2 a;

    public c_2(a_2 logger) {
        this.a = logger;
    }
}
