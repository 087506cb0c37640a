// Stand-in for AndroidSwipeLayout's SwipeLayout, under the names the comment list calls: a layout that a horizontal fling opens or closes, telling its listeners (K1). The served 1.2.0 is built on the support library (ViewDragHelper, ViewCompat), whose support-compat AAR aapt refuses beside androidx core (clashing attribute formats), and no jetifier runs here.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    public final List<k_2> K1 = new ArrayList<>();
    boolean swipeEnabled = true;
    boolean open;
    final GestureDetector detector;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    open();
                } else {
                    close();
                }
                return true;
            }
        });
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && detector.onTouchEvent(event) || super.onInterceptTouchEvent(event);
    }

    /** Opens the layout: its listeners hear it start (b) and end (a). */
    public void open() {
        if (!swipeEnabled || open) {
            return;
        }
        open = true;
        for (k_2 listener : new ArrayList<>(K1)) {
            listener.b();
            listener.a();
        }
    }

    /** Closes the layout: its listeners hear it start (c) and end (onClose). */
    public void close() {
        if (!open) {
            return;
        }
        open = false;
        for (k_2 listener : new ArrayList<>(K1)) {
            listener.c();
            listener.onClose();
        }
    }

    /** Hears the layout: opened (a), opening (b), closing (c), moved (d), let go (e), closed. */
    public interface k_2 {
        void a();

        void b();

        void c();

        void d();

        void e();

        void onClose();
    }
}
