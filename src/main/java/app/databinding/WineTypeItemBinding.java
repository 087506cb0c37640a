/*
 * Keeps the root layout, the two guidelines and the three views of a wine type row; all are given
 * to the constructor and exposed as public final fields.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * The views of item_wine_type.xml: the wine type's name, its bullet and its share.
 */
public final class WineTypeItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final ImageView bulletView;
    public final TextView percentageView;
    public final TextView wineTypeView;

    public WineTypeItemBinding(ConstraintLayout rootView, Guideline guidelineEnd, Guideline guidelineStart, ImageView bulletView, TextView percentageView, TextView wineTypeView) {
        this.rootView = rootView;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.bulletView = bulletView;
        this.percentageView = percentageView;
        this.wineTypeView = wineTypeView;
    }

    /**
     * Narrows the return type to ConstraintLayout, so callers get the same object as rootView with
     * its layout type.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
