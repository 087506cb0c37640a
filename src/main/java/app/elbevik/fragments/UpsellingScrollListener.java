/*
 * Scroll listener that shows the upselling fragment's action view, fully opaque, once the list
 * reaches the summary presenter's row, and hides it otherwise. On each scroll it reads the
 * fragment's bottomSheetState and actionView, and in state 3 also its adapter, summaryPresenter
 * and actionBarHeight.
 */
package app.elbevik.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.elbevik.UpsellingFragment;

public final class UpsellingScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final UpsellingFragment fragment;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Outside state 3 the action view is always hidden, whatever the scroll position.
        if (fragment.bottomSheetState == 3) {
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int anchorPosition = fragment.adapter.getItemPosition(fragment.summaryPresenter, 0);
            View anchorView = layoutManager.findViewByPosition(anchorPosition);
            // Shown once the first visible row is the anchor or past it; for example, with the
            // anchor at 5 and the first visible row at 6. When the anchor lies below the visible
            // rows, findViewByPosition returns null and the view stays hidden.
            if (firstVisiblePosition >= anchorPosition) {
                fragment.actionView.setAlpha(1.0F);
                fragment.actionView.setVisibility(View.VISIBLE);
                return;
            }
            if (anchorView != null) {
                int top = anchorView.getTop();
                // The threshold is the action bar height minus the negative margin plus the top padding, each
                // dimension truncated to int. For example, 200 - 16 + 8 = 192 px.
                if (top <= fragment.actionBarHeight - (int) fragment.getResources().getDimension(R.dimen.upselling_negative_margin)
                        + (int) fragment.getResources().getDimension(R.dimen.upselling_action_top_padding)) {
                    fragment.actionView.setAlpha(1.0F);
                    fragment.actionView.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        fragment.actionView.setAlpha(0.0F);
        fragment.actionView.setVisibility(View.GONE);
    }

    public UpsellingScrollListener(UpsellingFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }
}
