/*
 * Reads font settings from a view's attributes and applies a text style as a span. The constructor
 * loads a typeface from assets when a font name is given and builds a StyleSpan from the textStyle
 * attribute, or NORMAL when that attribute is absent. applySpan sets that span over the whole
 * text. Plain text is first wrapped in a SpannableWrapper. The typeface is only stored for callers
 * to read.
 */
package ui.text;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import com.salesforce.android.service.common.ui.R;

public final class StyledText {

    public StyleSpan span;

    public final Typeface typeface;

    public StyledText(Context context, AttributeSet attrs) {
        // Resolves attributes through the theme with salesforceFontStyle as the default style
        // attribute, so a theme can supply the font without layout attributes.
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SalesforceTextView,
                R.attr.salesforceFontStyle,  0);
        TypedArray textStyle = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.textStyle });
        try
        {
            int style;
            String fontName = ta.getString(R.styleable.SalesforceTextView_salesforceFont);
            if (fontName == null || fontName.isEmpty()) {
                typeface = null;
            } else {
                AssetManager assets = context.getAssets();
                typeface = Typeface.createFromAsset(assets, fontName);
            }

            // For example, a bold textStyle gives a bold StyleSpan.
            style = textStyle.getInt(0, Typeface.NORMAL);

            span = new StyleSpan(style);
        }
        finally
        {
            // Both arrays are recycled in finally, so they are released even if loading the font
            // asset throws.
            ta.recycle();
            textStyle.recycle();
        }
    }

    /**
     * Applies this configuration to the given text.
     */
    public CharSequence applySpan(CharSequence text) {
        // The constructor always sets span, so this matters only if the public field is cleared
        // later.
        if (this.span == null) return text;
        if (text == null || text.length() < 1) return text;

        // Text that is already Spannable is changed in place and returned; a String, for example,
        // is wrapped first.
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableWrapper(text);
        // Exclusive at both ends, so text inserted at either edge later is not styled.
        spannable.setSpan(this.span, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }
}
