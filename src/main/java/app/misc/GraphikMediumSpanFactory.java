/*
 * Span factory that ignores both arguments and, on each call, returns a new CustomTypefaceSpan
 * with the Graphik Medium font loaded through the application instance. INSTANCE lets callers
 * share one factory.
 */
package app.misc;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

public final class GraphikMediumSpanFactory implements ar.p_2 {
    public static final GraphikMediumSpanFactory INSTANCE = new GraphikMediumSpanFactory();

    @Override
    public final Object a(ar.e_2 configuration, v3.q_2 props) {
        return new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium));
    }
}
