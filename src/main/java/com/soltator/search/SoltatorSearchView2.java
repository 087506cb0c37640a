/*
 * A platform SearchView that, from each constructor, sets a custom font on its query text and
 * hides the magnifier icon while keeping the field expanded. Its internal child views are reached
 * by resolving framework id names at runtime with getIdentifier, because they have no public
 * constants.
 */
package com.soltator.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.soltator.views.R;

import fonts.FontLoader;

public class SoltatorSearchView2 extends SearchView {

    public SoltatorSearchView2 (Context context) {
        // Goes through the two-argument constructor, so applyCustomStyle runs once for this path
        // too.
        this(context, null);
    }

    public SoltatorSearchView2 (Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyCustomStyle();
    }

    public SoltatorSearchView2 (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyCustomStyle();
    }

    public final void applyCustomStyle() {
        // The full "android:id/..." name carries package and type, which is why the other two
        // getIdentifier arguments can be null.
        int id = this.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = this.findViewById(id);
        textView.setTypeface(FontLoader.load(getContext(), R.font.graphik_regular));

        id = this.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView icon = this.findViewById(id);

        // keeps the search view always open
        this.setIconifiedByDefault(false);

        // allows view to size down to 0 dp
        icon.setAdjustViewBounds(true);
        icon.setMaxWidth(0);
        // Fresh wrap-content LinearLayout params replace the icon's existing ones, so its width
        // follows its content, which is empty once the drawable is cleared below.
        icon.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        // getting rid of the search icon
        icon.setImageDrawable(null);
    }
}
