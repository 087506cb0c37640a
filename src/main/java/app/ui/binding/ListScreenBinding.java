/*
 * Binds a CoordinatorLayout list screen with an app bar, a progress bar, a RecyclerView and a
 * toolbar, plus a nested RatingButtonsBinding for its rating and wishlist controls. Every
 * reference is final, and getRoot returns the coordinator.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * A separate binding rather than a view; its own root is a HorizontalScrollView, and
   * RatingButtonsBinding.bind throws if either of its two buttons is absent.
   */
  @NonNull
  public final RatingButtonsBinding buttons;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  public ListScreenBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull RatingButtonsBinding buttons,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.progressBar = progressBar;
    this.buttons = buttons;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
