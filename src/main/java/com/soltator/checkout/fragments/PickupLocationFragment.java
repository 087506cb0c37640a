/*
 * Shows one pickup location on a card inside a bottom sheet. onCreateView inflates the layout and
 * looks up six required child views, throwing if any is missing. It wraps them in a CardBinding
 * and fills them from the "pickup_location" argument. It then attaches a BottomSheetBehavior and a
 * callback that turns any hide back into a collapse; onPause also collapses the sheet. The
 * deliver-here button passes the location to a ViewActionListener.
 */
package com.soltator.checkout.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import checkout.binding.CardBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import app.ui.ViewActionListener;
import viewutils.ViewFinder;

public class PickupLocationFragment extends Fragment {

    public static final int INITIAL_VALUE = 0;

    /**
     * Assigned in onCreateView, and both the callback below and onPause depend on it having been
     * set there.
     */
    public BottomSheetBehavior<? extends View> bottomSheetBehavior;
    public CardBinding binding;

    /**
     * Added to the sheet's behavior in onCreateView; slide offsets are ignored, only state changes
     * matter.
     */
    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // A hidden sheet is brought back to its collapsed state
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {}
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pickup_location, container, false);

        // id is reassigned before each lookup, so when a lookup returns null the exception at the
        // end names the view that was missing; for example, a missing deliver_here leaves id at
        // R.id.deliver_here.
        int id = R.id.address;
        TextView addressTextView = (TextView) ViewFinder.findChildView(view, id);
        if (addressTextView != null) {
            id = R.id.bottom_sheet;
            FrameLayout bottomSheetFrameLayout = (FrameLayout) ViewFinder.findChildView(view, id);
            if (bottomSheetFrameLayout != null) {
                id = R.id.deliver_here;
                Button deliverHereButton = (Button) ViewFinder.findChildView(view, id);
                if (deliverHereButton != null) {
                    id = R.id.name;
                    TextView nameTextView = (TextView) ViewFinder.findChildView(view, id);
                    if (nameTextView != null) {
                        id = R.id.opening_hours;
                        TextView openingHoursTextView = (TextView) ViewFinder.findChildView(view, id);
                        if (openingHoursTextView != null) {
                            id = R.id.opening_hours_heading;
                            TextView openingHoursHeadingTextView = (TextView) ViewFinder.findChildView(view, id);
                            if (openingHoursHeadingTextView != null) {
                                // The layout's root must be a CoordinatorLayout, or this cast
                                // throws ClassCastException; BottomSheetBehavior.from below also
                                // needs the sheet to be a child of a CoordinatorLayout carrying a
                                // BottomSheetBehavior.
                                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                                binding = new CardBinding(coordinatorLayout, addressTextView,
                                        bottomSheetFrameLayout, deliverHereButton,
                                        nameTextView, openingHoursTextView, openingHoursHeadingTextView);

                                // Requires arguments holding a PickupLocation under
                                // "pickup_location"; missing arguments or a missing entry make
                                // this line or the next one throw.
                                PickupLocation pickupLocation = (PickupLocation) getArguments().getSerializable("pickup_location");

                                binding.subtitleView.setText(pickupLocation.name);
                                // With no address the street text is not set, so that view keeps
                                // whatever text the layout gives it.
                                if (pickupLocation.address != null) {
                                    binding.titleView.setText(pickupLocation.address.getStreet());
                                }
                                ((TextView) binding.guideline).setText(pickupLocation.hours);
                                ((Button) binding.content).setOnClickListener(new ViewActionListener(this, pickupLocation, 10));

                                bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) binding.imageBottom);
                                bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);

                                // The binding's container is the inflated root, which is returned
                                // as the fragment's view.
                                return (CoordinatorLayout) binding.container;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; id still holds the resource id of the first view that
        // was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the destroyed view hierarchy is not held by the fragment.
        binding = null;
    }

    @Override
    public void onPause() {
        // Collapsing before pausing means the sheet is collapsed when the fragment comes back.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        super.onPause();
    }
}
