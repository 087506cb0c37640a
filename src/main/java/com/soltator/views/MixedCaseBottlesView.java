package com.soltator.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import java.util.List;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * The bottles of a mixed case in a row: each bottle's picture, or its placeholder until the
 * picture loads. A case of six shows six places, a case of twelve twelve.
 */
public class MixedCaseBottlesView extends LinearLayout {

    /** How many bottles the case holds. */
    public enum BottleQuantity {
        SIX(6),
        TWELVE(12);

        public final int count;

        BottleQuantity(int count) {
            this.count = count;
        }
    }

    private BottleQuantity quantity = BottleQuantity.SIX;

    public MixedCaseBottlesView(Context context) {
        this(context, null);
    }

    public MixedCaseBottlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public void setBottles(List<Pair<Uri, Integer>> bottles) {
        setBottles(bottles, quantity);
    }

    /** Shows the bottles, each a picture and the placeholder drawable to show before it loads. */
    public void setBottles(List<Pair<Uri, Integer>> bottles, BottleQuantity quantity) {
        this.quantity = quantity;
        removeAllViews();
        if (bottles == null) {
            return;
        }
        for (int i = 0; i < Math.min(bottles.size(), quantity.count); i++) {
            ImageView bottle = new ImageView(getContext());
            bottle.setAdjustViewBounds(true);
            addView(bottle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
            updateBottleQuantity(this, bottles.get(i), quantity, i);
        }
    }

    /** Shows the bottle at the position of the case. */
    public static void updateBottleQuantity(MixedCaseBottlesView view, Pair<Uri, Integer> bottle, BottleQuantity quantity, int position) {
        if (position >= view.getChildCount() || position >= quantity.count) {
            return;
        }
        ImageView image = (ImageView) view.getChildAt(position);
        Integer placeholder = bottle.second;
        if (bottle.first == null) {
            if (placeholder != null) {
                image.setImageResource(placeholder);
            }
            return;
        }
        RequestCreator request = Picasso.get().load(bottle.first);
        if (placeholder != null) {
            request.placeholder(placeholder);
        }
        request.into(image, null);
    }
}
