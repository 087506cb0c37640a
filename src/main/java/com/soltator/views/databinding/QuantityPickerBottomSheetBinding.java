/*
 * Binds the quantity picker bottom sheet: per-bottle price, minus and plus icons around the bottle
 * count, minimum order and error texts, a bottle warning, a subtotal, a loading indicator, action
 * buttons and a NumberPicker of bottle types. bind finds all eighteen children once under a
 * ConstraintLayout root. The two Group fields rely on that root, because a ConstraintLayout Group
 * passes the visibility set on it to every view it references, so a whole part of the sheet can be
 * shown or hidden in one call.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of quantity_picker_bottom_sheet.xml.
 */
public final class QuantityPickerBottomSheetBinding implements ViewBinding {
    /**
     * A ConstraintLayout, so the Group and constraint-based children lay out as the XML declares;
     * a root of another class fails the cast in bind.
     */
    private final ConstraintLayout rootView;
    public final TextView pricePerBottle;
    public final ImageView minus;
    public final TextView numBottles;
    public final ImageView plus;
    public final TextView minimumOrder;
    /**
     * Plain View, so no cast narrower than View is applied to it.
     */
    public final View divider;
    public final TextView errorMessage;
    public final TextView bottleWarningBubble;
    /**
     * Visibility set on this Group applies to every view it references at once.
     */
    public final Group bottleWarningGroup;
    public final TextView subTotalAmount;
    public final ProgressBar progressBar;
    /**
     * Showing or hiding this Group shows or hides its referenced views together, so they switch as
     * one rather than view by view.
     */
    public final Group loadingGroup;
    public final Button change;
    public final Button cancel;
    public final Button addToCart;
    public final TextView bottleType;
    /**
     * A NumberPicker, so its choices are set through setDisplayedValues with matching min and max
     * values, and the chosen index comes from getValue.
     */
    public final NumberPicker bottleTypes;
    public final Button googlePay;

    /**
     * Private, so bindings come only from inflate or bind; the argument order matches the lookup
     * order in bind, and a new view must be added in both places in the same position.
     */
    private QuantityPickerBottomSheetBinding(ConstraintLayout rootView, TextView pricePerBottle, ImageView minus, TextView numBottles, ImageView plus, TextView minimumOrder, View divider, TextView errorMessage, TextView bottleWarningBubble, Group bottleWarningGroup, TextView subTotalAmount, ProgressBar progressBar, Group loadingGroup, Button change, Button cancel, Button addToCart, TextView bottleType, NumberPicker bottleTypes, Button googlePay) {
        this.rootView = rootView;
        this.pricePerBottle = pricePerBottle;
        this.minus = minus;
        this.numBottles = numBottles;
        this.plus = plus;
        this.minimumOrder = minimumOrder;
        this.divider = divider;
        this.errorMessage = errorMessage;
        this.bottleWarningBubble = bottleWarningBubble;
        this.bottleWarningGroup = bottleWarningGroup;
        this.subTotalAmount = subTotalAmount;
        this.progressBar = progressBar;
        this.loadingGroup = loadingGroup;
        this.change = change;
        this.cancel = cancel;
        this.addToCart = addToCart;
        this.bottleType = bottleType;
        this.bottleTypes = bottleTypes;
        this.googlePay = googlePay;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static QuantityPickerBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuantityPickerBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached by hand when asked, so the binding wraps the sheet's own
        // root even when a parent is passed.
        View root = inflater.inflate(R.layout.quantity_picker_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuantityPickerBottomSheetBinding bind(View rootView) {
        return new QuantityPickerBottomSheetBinding((ConstraintLayout) rootView,
                (TextView) rootView.findViewById(R.id.price_per_bottle),
                (ImageView) rootView.findViewById(R.id.minus),
                (TextView) rootView.findViewById(R.id.num_bottles),
                (ImageView) rootView.findViewById(R.id.plus),
                (TextView) rootView.findViewById(R.id.minimum_order),
                (View) rootView.findViewById(R.id.divider),
                (TextView) rootView.findViewById(R.id.error_message),
                (TextView) rootView.findViewById(R.id.bottle_warning_bubble),
                (Group) rootView.findViewById(R.id.bottle_warning_group),
                (TextView) rootView.findViewById(R.id.sub_total_amount),
                (ProgressBar) rootView.findViewById(R.id.progress_bar),
                (Group) rootView.findViewById(R.id.loading_group),
                (Button) rootView.findViewById(R.id.change),
                (Button) rootView.findViewById(R.id.cancel),
                (Button) rootView.findViewById(R.id.add_to_cart),
                (TextView) rootView.findViewById(R.id.bottle_type),
                (NumberPicker) rootView.findViewById(R.id.bottle_types),
                (Button) rootView.findViewById(R.id.google_pay));
    }
}
