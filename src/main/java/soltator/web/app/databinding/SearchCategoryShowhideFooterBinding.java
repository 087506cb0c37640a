/*
 * Holds the root and heading text view of search_category_showhide_footer, looked up once at
 * inflation so a caller can set the heading directly.
 */
package soltator.web.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import soltator.web.app.R;

/**
 * The views of search_category_showhide_footer.xml.
 */
public final class SearchCategoryShowhideFooterBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView heading;

    private SearchCategoryShowhideFooterBinding(FrameLayout rootView, TextView heading) {
        this.rootView = rootView;
        this.heading = heading;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SearchCategoryShowhideFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so this view is what comes back; attachToParent true then adds it to
        // parent, which must be non-null there.
        View root = inflater.inflate(R.layout.search_category_showhide_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is cast to FrameLayout, so the layout's top element has to be one.
        return new SearchCategoryShowhideFooterBinding((FrameLayout) root, (TextView) root.findViewById(R.id.heading));
    }
}
