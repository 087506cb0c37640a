package app.callback;

import android.view.View;

/**
 * Hears a click on a tagged part of a {@link com.soltator.views.SpannableTextView}; the view's tag
 * then holds the part's attribute value, such as a user id.
 */
public interface ClickCallback {
    void onClick(View view);
}
