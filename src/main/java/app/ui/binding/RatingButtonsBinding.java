/*
 * Binds a HorizontalScrollView holding a rating MaterialButton and a wishlist ToggleButton. bind
 * looks both up by id inside a given view and either returns a new binding or throws, naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import viewutils.ViewFinder;
import soltator.web.app.R;

public final class RatingButtonsBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView root;

  @NonNull
  public final MaterialButton ratingButton;

  @NonNull
  public final ToggleButton wishlistToggle;

  public RatingButtonsBinding(@NonNull HorizontalScrollView root,
      @NonNull MaterialButton ratingButton, @NonNull ToggleButton wishlistToggle) {
    this.root = root;
    this.ratingButton = ratingButton;
    this.wishlistToggle = wishlistToggle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  public static RatingButtonsBinding bind(@NonNull View view) {
    int id;
    // Each failed lookup breaks out to one shared error path, and id holds the last id tried. For
    // example, if the rating button is found but the wishlist is not, id is R.id.wishlist when the
    // break runs.
    missingId: {
      id = R.id.add_your_rating;
      MaterialButton ratingButton = (MaterialButton) ViewFinder.findChildViewById(view, id);
      if (ratingButton == null) {
        break missingId;
      }

      id = R.id.wishlist;
      ToggleButton wishlistToggle = (ToggleButton) ViewFinder.findChildViewById(view, id);
      if (wishlistToggle == null) {
        break missingId;
      }

      // The view passed in must itself be a HorizontalScrollView, or this cast throws
      // ClassCastException.
      return new RatingButtonsBinding((HorizontalScrollView) view, ratingButton, wishlistToggle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
