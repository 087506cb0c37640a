/*
 * Gives a view a circular outline of fixed size at its top-left corner.
 */
package app.view2;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Графическое описание размерности круга.
 *
 */
public final class CircleOutlineProvider extends ViewOutlineProvider {

  public final int diameter;

  public CircleOutlineProvider(int diameter) {
    this.diameter = diameter;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public final void getOutline(View view, Outline outline) {
    // The oval fills the square from 0,0 to the diameter, whatever the view's size; a diameter of
    // 48 gives Rect(0, 0, 48, 48).
    outline.setOval(new Rect(0, 0, diameter, diameter));
  }
}
