// Stands in for the lapism SearchView library's text field (not served).
package com.lapism.searchview;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

public class SearchEditText extends AppCompatEditText {

    public SearchEditText(Context context) {
        super(context);
    }
}
