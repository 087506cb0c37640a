/*
 * A lapism SearchView subclass that sets a custom font on its input field when it is built and
 * swaps the back-arrow image every time the version is set.
 */
package com.soltator.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lapism.searchview.SearchEditText;
import com.lapism.searchview.SearchView;
import com.soltator.views.R;

import fonts.FontLoader;

public class SoltatorSearchView extends SearchView {

    public SoltatorSearchView (Context context) {
        // Both shorter constructors chain to the three-argument one, so the typeface is applied
        // whichever constructor inflation picks.
        this(context, null);
    }

    public SoltatorSearchView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoltatorSearchView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        SearchEditText searchEditText = this.findViewById(R.id.editText_input);
        searchEditText.setTypeface(FontLoader.load(getContext(), R.font.graphik_regular));
    }

    @Override
    public void setVersion(int version) {
        super.setVersion(version);

        // The image is set after super.setVersion, so it replaces whatever back icon that call
        // applied.
        ImageView backButton = this.findViewById(R.id.imageView_arrow_back);
        backButton.setImageResource(R.drawable.search_ic_arrow_back_black_24dp);
    }
}
