package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * How ratings show: the tint of a rating's star, and the icon of the rate button.
 */
public final class ReviewViewHelper {

    private ReviewViewHelper() {
    }

    /** The star's tint: golden from 4, amber from 3, grey below, on the scale of 1 to 5. */
    public static ColorStateList getIconTintForRating(float rating) {
        int color = rating >= 4.0F ? 0xFFE8B422 : rating >= 3.0F ? 0xFFC8861E : 0xFFA8A5A3;
        return ColorStateList.valueOf(color);
    }

    /** The rate button's icon: a round badge shading from ruby to cork. */
    public static Drawable getGradientDecimalIcon(Context context) {
        GradientDrawable icon = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0xFFD2284F, 0xFFB08D57});
        icon.setShape(GradientDrawable.OVAL);
        int size = Util.dpToPx(context, 24);
        icon.setSize(size, size);
        return icon;
    }
}
