/*
 * Markwon HTML tag handler that renders text inside small tags with the regular font resource at
 * the small_text_size dimension, by returning a SpannableTextView.CustomTypefaceSpan from
 * getSpans.
 */
package app.misc;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.tag.SimpleTagHandler;

import java.util.Collection;
import java.util.Collections;

public final class SmallTypefaceSpanFactory extends SimpleTagHandler {
    public Context context;

    public SmallTypefaceSpanFactory(Context context) {
        this.context = context;
    }

    @Override
    public final Object getSpans(MarkwonConfiguration configuration, RenderProps renderProps, HtmlTag tag) {
        if ("small".equals(tag.name())) {
            return new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(this.context, R.font.graphik_regular),
                    context.getResources().getDimension(R.dimen.small_text_size));
        }
        // Any other tag gets null, so no span is applied to it.
        return null;
    }

    @Override
    public final Collection<String> supportedTags() {
        // This must stay in step with the tag name checked in getSpans.
        return Collections.singleton("small");
    }
}
