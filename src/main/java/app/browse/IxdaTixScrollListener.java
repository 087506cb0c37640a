/*
 * Scroll listener for the presentation list that does two jobs on each scroll event. It hides the
 * activity's button once the final adapter item is visible and the activity reports room below it.
 * It then sends a page view for each visible position not yet in the activity's selectedItems set
 * and records it there, so each position is tracked at most once.
 */
package app.browse;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.activities.IxdaTixPresentationActivity;
import com.soltator.views.KenBurnsButton;

public final class IxdaTixScrollListener extends RecyclerView.OnScrollListener {

    public final IxdaTixPresentationActivity activity;
    public final LinearLayoutManager layoutManager;

    public IxdaTixScrollListener(IxdaTixPresentationActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // With 5 items, the button is hidden only when position 4 is the last visible one.
        if (lastVisibleItemPosition == activity.adapter.getItemCount() - 1
                && activity.hasRoomBelow(lastVisibleItemPosition)) {
            ((KenBurnsButton) activity.binding.button).setVisibility(View.GONE);
        }

        // Track each visible item once, unless the last visible one was already tracked
        IxdaTixPresentationActivity activity = IxdaTixScrollListener.this.activity;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) activity.binding.list).getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int visibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // A first position of -1 means nothing is laid out, so nothing is tracked.
        if (firstVisibleItemPosition >= 0 && !activity.selectedItems.contains(visibleItemPosition)) {
            for (int i = firstVisibleItemPosition; i <= visibleItemPosition; i++) {
                if (!activity.selectedItems.contains(i)) {
                    // Positions without room below stay unrecorded and are checked again on later
                    // scrolls.
                    if (activity.hasRoomBelow(i)) {
                        activity.trackPageView(i);
                        activity.selectedItems.add(i);
                    }
                }
            }
        }

    }
}
