/*
 * Gives the wine club's signup landing page typed fields for its views, so code can reach each one
 * without a lookup. The constructor stores every view as passed, and getRoot returns the top-level
 * ConstraintLayout, which is the view a host adds to its screen.
 */
package binding;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of a wine club's signup landing page: its selling points, the join and learn more
 * buttons and the background video.
 */
public final class WineClubMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView deliveryAndSkipText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final Button joinTheClub;
    @NonNull
    public final Button learnMore;
    @NonNull
    public final TextView shippingIncludedText;
    /**
     * The background video draws into this TextureView, which renders into a texture, so it lays
     * out and moves like any other view in the layout.
     */
    @NonNull
    public final TextureView video;

    public WineClubMainBinding(@NonNull ConstraintLayout root, @NonNull TextView deliveryAndSkipText, @NonNull TextView discountText,
                               @NonNull Button joinTheClub, @NonNull Button learnMore, @NonNull TextView shippingIncludedText,
                               @NonNull TextureView video) {
        this.root = root;
        this.deliveryAndSkipText = deliveryAndSkipText;
        this.discountText = discountText;
        this.joinTheClub = joinTheClub;
        this.learnMore = learnMore;
        this.shippingIncludedText = shippingIncludedText;
        this.video = video;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
