/*
 * Shows a single card for a box that is ready, drawing its bottles from mixedCase at
 * bottleQuantity. Holder creation inflates the layout, checks each required child in order and
 * throws with the resource name of the first one missing. Only the root, the go-to-your-orders
 * button and the bottles view are kept in the binding. The card appears only while hasContent is
 * true.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.IxdaTixSubscriptionAdapter;
import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.databinding.PreviewBoxReadyBinding;
import app.market.section.WineCaseUi;
import app.profile.ClickHandler;
import viewutils.ViewFinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.MixedCaseBottlesView;

/**
 * Adapter binder for the ready box.
 */
public final class ReadyBoxAdapter extends DataBinder {

    public final IxdaTixSubscriptionAdapter.Callback listener;
    public boolean hasContent;
    public MixedCaseBottlesView.BottleQuantity bottleQuantity = MixedCaseBottlesView.BottleQuantity.SIX;
    /**
     * Final, so every bind reads the same MixedCase instance.
     */
    public final MixedCase mixedCase = new MixedCase();

    public ReadyBoxAdapter(BinderAdapter bindersAdapter, IxdaTixSubscriptionAdapter.Callback listener) {
        super(bindersAdapter);
        this.listener = listener;
    }

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_box_ready_binder, parent, false);
        // Look up every required child; the first missing one is reported by its resource name.
        int missingId = R.id.background;
        // missingId is updated before each lookup, so when one returns null the throw below
        // reports exactly that view. For example, with no being_prepared view the first check
        // passes and missingId becomes R.id.being_prepared. The exception message then ends with
        // that view's resource name.
        if ((RoundedImageView) ViewFinder.findChildViewById(view, missingId) != null) {
            missingId = R.id.being_prepared;
            if ((TextView) ViewFinder.findChildViewById(view, missingId) != null) {
                missingId = R.id.bottom_mask;
                if ((ImageView) ViewFinder.findChildViewById(view, missingId) != null) {
                    missingId = R.id.card_view;
                    if ((CardView) ViewFinder.findChildViewById(view, missingId) != null) {
                        missingId = R.id.go_to_your_orders;
                        Button goToYourOrders = (Button) ViewFinder.findChildViewById(view, missingId);
                        if (goToYourOrders != null) {
                            missingId = R.id.mixed_case_view;
                            MixedCaseBottlesView mixedCaseView = (MixedCaseBottlesView) ViewFinder.findChildViewById(view, missingId);
                            if (mixedCaseView != null) {
                                missingId = R.id.we_will_notify_you_header;
                                if ((TextView) ViewFinder.findChildViewById(view, missingId) != null) {
                                    missingId = R.id.your_club_delivery_heading;
                                    if ((TextView) ViewFinder.findChildViewById(view, missingId) != null) {
                                        // The root is cast to ConstraintLayout. The background,
                                        // being-prepared text, mask, card and both heading views
                                        // are checked only for presence.
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        PreviewBoxReadyBinding b = new PreviewBoxReadyBinding(root, goToYourOrders, mixedCaseView);
                                        ViewHolder vH = new ViewHolder(b);
                                        // The orders button is wired once per holder, using a
                                        // ClickHandler given this adapter and a fixed integer
                                        // code.
                                        vH.binding.goToYourOrders.setOnClickListener(new ClickHandler(ReadyBoxAdapter.this, 12));
                                        return vH;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder cast = (ViewHolder) holder;
        // Only the bottles are rebound; texts and buttons stay as the layout defines them.
        cast.binding.mixedCaseView.setBottles(WineCaseUi.buildBottleImages(mixedCase), bottleQuantity);
    }

    @Override public final int getItemCount2() {
        // Zero or one row, depending on hasContent.
        return hasContent ? 1 : 0;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final PreviewBoxReadyBinding binding;
        public ViewHolder(PreviewBoxReadyBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
