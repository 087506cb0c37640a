/*
 * Turns a finger lift anywhere on the watched view into a click on the pick list's field c.
 */
package app.view2;

import android.view.MotionEvent;
import android.view.View;

import com.salesforce.android.service.common.ui.views.SalesforcePickListView;

/**
 * Вспомогательный обработчик нажатий на область списка опций.
 *
 */
public final class PickListTouchListener implements View.OnTouchListener {

  public final SalesforcePickListView pickList;

  public PickListTouchListener(SalesforcePickListView pickList) {
    this.pickList = pickList;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      pickList.c.performClick();
      // Consuming the up event stops the view's own click handling; other events return false and
      // pass through.
      return true;
    }
    return false;
  }
}
