package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the wine detail screen's sold-out view: a progress bar that gives way to the
 * sold-out icon and message.
 */
public final class SoldOutViewBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView indicatorIcon;

  @NonNull
  public final TextView messageText;

  public SoldOutViewBinding(@NonNull View root, @NonNull ProgressBar progressBar,
      @NonNull ImageView indicatorIcon, @NonNull TextView messageText) {
    this.root = root;
    this.progressBar = progressBar;
    this.indicatorIcon = indicatorIcon;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
