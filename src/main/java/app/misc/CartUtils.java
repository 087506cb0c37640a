package app.misc;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * The cart screens' summary row: its holder and the view that shows the cart's sums.
 */
public final class CartUtils {

    private CartUtils() {
    }

    /** Holds the summary row; its views are bound through {@link CartSummaryView}. */
    public static final class CartSummaryViewHolder extends RecyclerView.ViewHolder {
        public CartSummaryViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The cart's sums (subtotal, shipping, taxes, ice pack, discount) in a details part that can be
     * folded away, and its total. With summaryClick on, a tap on the row shows or hides the details.
     */
    public static final class CartSummaryView extends AddressValidator.CartAdapter {
        public final View detailsLayout;
        public final TextView totalPriceText;
        public boolean showDetails;
        public boolean summaryClick;

        public CartSummaryView(FragmentActivity activity, View root) {
            super(activity, root);
            detailsLayout = root.findViewById(R.id.details_layout);
            totalPriceText = root.findViewById(R.id.total_price);
            root.setOnClickListener(v -> {
                if (summaryClick) {
                    showDetails = detailsLayout.getVisibility() != View.VISIBLE;
                    detailsLayout.setVisibility(showDetails ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        public void bind(CartBackend cart, boolean showDetails) {
            this.showDetails = showDetails;
            super.bind(cart, showDetails);
            detailsLayout.setVisibility(showDetails ? View.VISIBLE : View.GONE);
        }
    }
}
