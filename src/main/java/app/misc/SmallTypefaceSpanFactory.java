package app.misc;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import java.util.Collection;
import java.util.Collections;

/**
 * Turns a "small" tag into a regular-font span at the small text size. Any other tag gets null.
 */
public final class SmallTypefaceSpanFactory extends jr.h_2 {
    public Context context;

    public SmallTypefaceSpanFactory(Context context) {
        this.context = context;
    }

    @Override
    public final Object d(ar.e_2 configuration, v3.q_2 renderProps, er.d_2 tag) {
        if ("small".equals(tag.name())) {
            return new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(this.context, R.font.graphik_regular),
                    context.getResources().getDimension(R.dimen.small_text_size));
        }
        return null;
    }

    @Override
    public final Collection<String> b() {
        // This must stay in step with the tag name checked in d.
        return Collections.singleton("small");
    }
}
