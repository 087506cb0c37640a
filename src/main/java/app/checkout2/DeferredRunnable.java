/*
 * Defers one of three actions until run, chosen by kind. Kind 0 slides a RecyclerView through
 * IxdaTixHelper.slideTo, kind 1 reports a jank list to CrashReporter, and any other value updates
 * a MixedCaseBottlesView. The Object slots are cast only when run executes, so arguments that
 * don't suit the kind fail there with a ClassCastException.
 */
package app.checkout2;

import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.MixedCaseBottlesView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.misc.FrameMetricsCollector;
import app.misc.ViewMetricsTracker;
import app.dispatch2.LoadMoreListener;
import crash.CrashReporter;

public final class DeferredRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final int position;
    public final Object third;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The counter is read when the runnable executes, not when it is built, so
                // increments made in between are seen.
                IxdaTixHelper.slideTo((RecyclerView) this.first, (View) this.second, this.position, ((AtomicInteger) this.third).get());
                break;
            case 1: {
                FrameMetricsCollector collector = (FrameMetricsCollector) this.first;
                String reason = (String) this.second;
                ArrayList jankReportCopy = (ArrayList) this.third;
                ViewMetricsTracker tracker = (ViewMetricsTracker) ((LoadMoreListener) collector.listener).target;
                CrashReporter.getInstance().setCustomKey("Activity", tracker.activityName);
                CrashReporter.getInstance().setCustomKey("State", String.valueOf(tracker.state.value));
                CrashReporter.getInstance().setCustomKey("Reason", reason);
                // The three keys are set before the exception is recorded. The report message is
                // the list's toString text.
                CrashReporter.getInstance().recordException(new Throwable(jankReportCopy.toString()));
                break;
            }
            default:
                MixedCaseBottlesView.updateBottleQuantity((MixedCaseBottlesView) this.first, (Pair) this.second, (MixedCaseBottlesView.BottleQuantity) this.third, this.position);
                break;
        }
    }

    /**
     * Argument order differs from field order: position comes before third, and n becomes kind.
     */
    public DeferredRunnable(Object first, Object second, int position, Object third, int n) {
        this.kind = n;
        this.first = first;
        this.second = second;
        this.position = position;
        this.third = third;
    }

    /**
     * Fixes kind at 2, which run handles in its default branch. The trailing n is stored as
     * position, not kind.
     */
    public DeferredRunnable(MixedCaseBottlesView view, Pair listener, MixedCaseBottlesView.BottleQuantity quantity, int n) {
        this.kind = 2;
        this.first = view;
        this.second = listener;
        this.third = quantity;
        this.position = n;
    }
}
