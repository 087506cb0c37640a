// Stand-in for Firebase Performance's screen trace: the screen's name (a) and its trace (b).
package mc;

import com.google.firebase.perf.metrics.Trace;

public final class b_2 {
    public final String a;
    public final Trace b;

    public b_2(String screen, Trace trace) {
        this.a = screen;
        this.b = trace;
    }
}
