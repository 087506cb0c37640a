/*
 * Span factory for headings. It reads an integer from props and returns a one-element array
 * holding a CustomTypefaceSpan with the Graphik font and a size taken from the heading dimension
 * resources.
 */
package app.misc;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

public final class HeadingSpanFactory implements ar.p_2 {
    public static final HeadingSpanFactory INSTANCE = new HeadingSpanFactory();

    @Override
    public final Object a(ar.e_2 configuration, v3.q_2 props) {
        int size = br.q_2.d.a(props).intValue();
        Object[] spans = new Object[1];
        Typeface typeface = ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik);
        ar.f_2 renderer = MarkdownViewHelper.markdownRenderer;
        // The values 1, 3, 4, 5 and 6 pick heading_1 and heading_3 to heading_6. Any other value,
        // 2 included, falls through to heading_2, so for example 7 gets heading_2's size.
        float textSize = size != 1 ? size != 3 ? size != 4 ? size != 5 ? size != 6 ? CoreApplication.instance.getResources().getDimension(R.dimen.heading_2) : CoreApplication.instance.getResources().getDimension(R.dimen.heading_6) : CoreApplication.instance.getResources().getDimension(R.dimen.heading_5) : CoreApplication.instance.getResources().getDimension(R.dimen.heading_4) : CoreApplication.instance.getResources().getDimension(R.dimen.heading_3) : CoreApplication.instance.getResources().getDimension(R.dimen.heading_1);
        spans[0] = new SpannableTextView.CustomTypefaceSpan(typeface, textSize);
        return spans;
    }
}
