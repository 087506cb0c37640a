/*
 * Holds final references to a screen's root CoordinatorLayout, its button, fragment container and
 * toolbar, each set once by the constructor and read through public fields; getRoot meets the
 * ViewBinding interface by handing back the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ButtonScreenBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Button button;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  public ButtonScreenBinding(@NonNull CoordinatorLayout root, @NonNull Button button,
      @NonNull FragmentContainerView fragmentContainer, @NonNull Toolbar toolbar) {
    this.root = root;
    this.button = button;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the stored CoordinatorLayout as is; no lookup happens here.
    return root;
  }
}
