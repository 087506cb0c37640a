/*
 * Shows a single card with the bottles of a mixed case, adding a shipped title and message once
 * the previous box has shipped. Callers fill the public fields (mixedCase, bottleQuantity,
 * subscriptionInfo, hasContent) before the list binds, and hasContent alone decides whether the
 * card appears. Holder creation inflates the layout, verifies each required child in turn and
 * builds a binding, failing with the name of the first missing view. Three buttons get click
 * handlers, each receiving this adapter and a different integer code.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.IxdaTixSubscriptionAdapter;
import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.browse.ClickDispatcher;
import app.browse.ClickRouter;
import app.databinding.IxdaTixMixedCasesBinding;
import app.market.section.WineCaseUi;
import app.profile.ClickHandler;
import viewutils.ViewFinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.MixedCaseBottlesView;

public final class MixedCaseAdapter extends DataBinder {
    public final IxdaTixSubscriptionAdapter.Callback listener;
    public static final int DEFAULT_INDEX = 0;
    public String label;
    public IxdaTixSubscriptionInfo subscriptionInfo;
    public long updatedAt;
    /** The wine club this card belongs to. */
    public long mixedCaseId;
    public boolean hasContent;
    /**
     * Starts as a new MixedCase rather than null, so the bind below never passes null to
     * WineCaseUi.buildBottleImages.
     */
    public MixedCase mixedCase = new MixedCase();
    /**
     * Passed with the bottle images to setBottles; it stays six unless a caller changes it.
     */
    public MixedCaseBottlesView.BottleQuantity bottleQuantity = MixedCaseBottlesView.BottleQuantity.SIX;
    public FragmentActivity activity;

    public MixedCaseAdapter(BinderAdapter bindersAdapter, FragmentActivity activity, IxdaTixSubscriptionAdapter.Callback listener) {
        super(bindersAdapter);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_club_mixed_cases, parent, false);
        // Look up every required child; the first missing one is reported by its resource name.
        int missingId = R.id.background;
        // missingId always holds the ID currently being checked, so whichever lookup returns null
        // leaves it pointing at that view when control falls through to the throw. For example, if
        // the layout lacked card_view, the first two checks pass and missingId becomes
        // R.id.card_view. The third check then fails, and the exception names that resource.
        if ((RoundedImageView) ViewFinder.findChildViewById(view, missingId) != null) {
            missingId = R.id.bottom_mask;
            if ((ImageView) ViewFinder.findChildViewById(view, missingId) != null) {
                missingId = R.id.card_view;
                if ((CardView) ViewFinder.findChildViewById(view, missingId) != null) {
                    missingId = R.id.go_to_my_orders;
                    Button goToMyOrders = (Button) ViewFinder.findChildViewById(view, missingId);
                    if (goToMyOrders != null) {
                        missingId = R.id.message;
                        TextView message = (TextView) ViewFinder.findChildViewById(view, missingId);
                        if (message != null) {
                            missingId = R.id.mixed_case_view;
                            MixedCaseBottlesView mixedCaseView = (MixedCaseBottlesView) ViewFinder.findChildViewById(view, missingId);
                            if (mixedCaseView != null) {
                                missingId = R.id.title;
                                TextView title = (TextView) ViewFinder.findChildViewById(view, missingId);
                                if (title != null) {
                                    missingId = R.id.top_button_barrier;
                                    if ((Barrier) ViewFinder.findChildViewById(view, missingId) != null) {
                                        missingId = R.id.track_your_order;
                                        TextView trackYourOrder = (TextView) ViewFinder.findChildViewById(view, missingId);
                                        if (trackYourOrder != null) {
                                            missingId = R.id.whats_in_the_case;
                                            Button whatsInTheCase = (Button) ViewFinder.findChildViewById(view, missingId);
                                            if (whatsInTheCase != null) {
                                                // The cast expects the inflated root to be a
                                                // ConstraintLayout. The background, bottom mask,
                                                // card view and barrier are only checked for
                                                // presence and are not kept in the binding.
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                IxdaTixMixedCasesBinding b = new IxdaTixMixedCasesBinding(root, goToMyOrders, message,
                                                        mixedCaseView, title, trackYourOrder, whatsInTheCase);
                                                ViewHolder vH = new ViewHolder(b);
                                                // Each button gets its own listener class,
                                                // constructed with this adapter and a distinct
                                                // integer code.
                                                vH.binding.whatsInTheCase.setOnClickListener(new ClickDispatcher(MixedCaseAdapter.this, 7));
                                                vH.binding.trackYourOrder.setOnClickListener(new ClickRouter(MixedCaseAdapter.this, 6));
                                                vH.binding.goToMyOrders.setOnClickListener(new ClickHandler(MixedCaseAdapter.this, 13));
                                                return vH;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the integer ID into its
        // full resource name for the message.
        String error = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(error);
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder cast = (ViewHolder) holder;
        // Bottles are rebuilt from the current mixedCase on every bind, so a change to mixedCase
        // or bottleQuantity appears only after the item is rebound.
        cast.binding.mixedCaseView.setBottles(WineCaseUi.buildBottleImages(mixedCase), bottleQuantity);

        // Expects subscriptionInfo and its boxPrevious to be set by now, since both are
        // dereferenced without a check. For any status other than SHIPPED, the title, message and
        // button visibility keep whatever the layout or an earlier bind left.
        if (BoxStatus.SHIPPED.equals(subscriptionInfo.boxPrevious.status)) {
            cast.binding.title.setText(R.string.on_their_way_to_you);
            cast.binding.message.setText(R.string.box_status_on_their_way_to_you_message);

            // Expects the listener to be an IxdaTixManagementActivity, otherwise this cast throws
            // ClassCastException. When it reports shipments, the contents button is swapped for
            // order tracking; otherwise both keep their current visibility.
            if (((IxdaTixManagementActivity) listener).hasShipments()) {
                cast.binding.whatsInTheCase.setVisibility(View.GONE);
                cast.binding.trackYourOrder.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override public final int getItemCount2() {
        // At most one card, and zero rows until hasContent is set.
        return hasContent ? 1 : 0;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final IxdaTixMixedCasesBinding binding;
        public ViewHolder(IxdaTixMixedCasesBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
