/*
 * Holds each view of one merchant filter row in a final field that the constructor sets once; the
 * class does no lookups of its own, and getRoot gives the ConstraintLayout at the top of the row.
 */
package itemviews;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soltator.views.ShimmerView;

/** The views of item_filter_merchant.xml. */
public final class MerchantItemBinding implements ViewBinding {
    /**
     * The row's top-level view, which getRoot returns to satisfy ViewBinding.
     */
    public final ConstraintLayout rootView;
    /**
     * A ConstraintLayout Barrier is a virtual helper that lines up with the edge of the views it
     * references; it draws nothing itself.
     */
    public final Barrier merchantImageEndBarrier;
    public final TextView merchantLocation;
    public final RoundedImageView merchantLogo;
    public final TextView merchantName;
    public final ShimmerView merchantShimmer;
    public final ProgressBar progressBar;
    public final TextView winesInCart;

    public MerchantItemBinding(ConstraintLayout rootView, Barrier merchantImageEndBarrier, TextView merchantLocation, RoundedImageView merchantLogo,
            TextView merchantName, ShimmerView merchantShimmer, ProgressBar progressBar, TextView winesInCart) {
        this.rootView = rootView;
        this.merchantImageEndBarrier = merchantImageEndBarrier;
        this.merchantLocation = merchantLocation;
        this.merchantLogo = merchantLogo;
        this.merchantName = merchantName;
        this.merchantShimmer = merchantShimmer;
        this.progressBar = progressBar;
        this.winesInCart = winesInCart;
    }

    @Override
    public View getRoot() {
        // Returns the rootView passed to the constructor and never any other view.
        return rootView;
    }
}
