// Stand-in for androidx.recyclerview.widget.LinearSmoothScroller under the R8 name that the app calls; hands on to it.
package androidx.recyclerview.widget;

import android.content.Context;

public class q_2 extends LinearSmoothScroller {
    public q_2(Context context) {
        super(context);
    }

    /** getVerticalSnapPreference, as subclasses override it */
    public int h() {
        return super.getVerticalSnapPreference();
    }

    @Override
    protected int getVerticalSnapPreference() {
        return h();
    }
}
