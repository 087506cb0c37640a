/*
 * A stateless Resolver singleton that ignores its arguments and, on each call, returns a new
 * CustomTypefaceSpan holding the graphik_medium font loaded by FontLoader with the application
 * instance as context.
 */
package app.misc;

import fonts.FontLoader;
import app.props.ResolverArgs;
import app.spans.Resolver;
import app.spans.ResolverContext;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

public final class TypefaceSpanFactory implements Resolver {

    public static final TypefaceSpanFactory INSTANCE = new TypefaceSpanFactory();

    @Override
    public Object resolve(ResolverContext resolverContext, ResolverArgs resolverArgs) {
        return new SpannableTextView.CustomTypefaceSpan(
                FontLoader.getFont(
                        CoreApplication.instance,
                        R.font.graphik_medium));
    }
}
