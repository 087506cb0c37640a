// Stand-in for androidx.recyclerview.widget.PagerSnapHelper under the R8 name that the app calls; hands on to it.
package androidx.recyclerview.widget;

public class y_2 extends PagerSnapHelper {
    /** attachToRecyclerView */
    public void a(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
