// Stand-in for Crashlytics' analytics listener (the crash service is not served): where it sends the events it hears.
package ha;

public final class b_2 {
    public ja.c_2 a;
    public ja.d_2 b;
}
