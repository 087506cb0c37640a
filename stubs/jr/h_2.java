// Stand-in for Markwon's SimpleTagHandler under the R8 name that the app's tag handler extends: is an io.noties.markwon.html.tag.SimpleTagHandler.
package jr;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.tag.SimpleTagHandler;

import java.util.Collection;

/** Makes the spans of some HTML tags. */
public abstract class h_2 extends SimpleTagHandler {
    public abstract Object d(ar.e_2 configuration, v3.q_2 renderProps, er.d_2 tag);

    public abstract Collection<String> b();

    @Override
    public Collection<String> supportedTags() {
        return b();
    }

    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps renderProps, HtmlTag tag) {
        return d(new ar.e_2(configuration), new v3.q_2(renderProps), tag::name);
    }
}
