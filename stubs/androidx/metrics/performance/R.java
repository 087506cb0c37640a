// Stand-in for androidx.metrics:metrics-performance's R (not served here): the view tag that holds a hierarchy's metrics state.
package androidx.metrics.performance;

public final class R {
    public static final class id {
        public static final int metricsStateHolder = soltator.web.app.R.id.metricsStateHolder;
    }
}
