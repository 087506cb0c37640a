/*
 * Holds the root and two child views of search_category_item, looked up once at inflation so a
 * list row sets its category image and name without searching again.
 */
package soltator.web.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import soltator.web.app.R;

/**
 * The views of search_category_item.xml.
 */
public final class SearchCategoryItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView categoryImageID;
    public final TextView categoryName;

    private SearchCategoryItemBinding(LinearLayout rootView, ImageView categoryImageID, TextView categoryName) {
        this.rootView = rootView;
        this.categoryImageID = categoryImageID;
        this.categoryName = categoryName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is always inflated unattached so the row itself, not the parent, is returned;
     * with attachToParent true it is then added to parent, which must not be null in that case.
     */
    public static SearchCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is cast to LinearLayout, so the layout's top element has to be one.
        return new SearchCategoryItemBinding((LinearLayout) root, (ImageView) root.findViewById(R.id.categoryImageID),
                (TextView) root.findViewById(R.id.categoryName));
    }
}
