/*
 * Refreshes a tab page's list once scrolling stops and animates the resulting layout change inside
 * the given container.
 */
package app.solbenor;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

/**
 * Подписчик обновления состояния скролла.
 *
 */
public final class TabScrollListener extends RecyclerView.OnScrollListener {

  public final ViewGroup container;

  public final TabbedAdapter owner;

  public TabScrollListener(TabbedAdapter owner, ViewGroup container) {
    this.owner = owner;
    this.container = container;
  }

  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) { // Scrolling has stopped
      // ReviewTabs owners skip the full rebind but still get the layout request and the
      // transition.
      if (!(owner instanceof ReviewTabs)) {
        recyclerView.getAdapter().notifyDataSetChanged();
      }
      recyclerView.requestLayout();
      // A null transition makes TransitionManager use its default AutoTransition for the next
      // layout pass.
      TransitionManager.beginDelayedTransition(container, null);
    }
  }
}
