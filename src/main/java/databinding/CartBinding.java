/*
 * Gives the cart screen typed references to its prompt, fragment holder, progress bar and retry
 * button. The constructor stores each argument unchanged, and getRoot returns the outer
 * RelativeLayout widened to View.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the shopping cart screen: the state or postcode prompt, the cart's fragment, the
 * spinner and the retry button.
 */
public final class CartBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    public final LinearLayout container;
    public final FrameLayout fragmentContainer;
    public final ProgressBar progressBar;
    public final Button retryButton;
    public final TextView subHeadingView;

    /**
     * Every parameter after the root has its own type, so passing two views in the wrong order
     * fails to compile rather than binding the wrong view.
     */
    public CartBinding(RelativeLayout root, LinearLayout container, FrameLayout fragmentContainer, ProgressBar progressBar,
            Button retryButton, TextView subHeadingView) {
        this.root = root;
        this.container = container;
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
        this.subHeadingView = subHeadingView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
