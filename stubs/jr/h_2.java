// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): an HTML tag handler.
package jr;

import java.util.Collection;

/** Makes the spans of some HTML tags. */
public abstract class h_2 {
    public abstract Object d(ar.e_2 configuration, v3.q_2 renderProps, er.d_2 tag);

    public abstract Collection<String> b();

    public Collection<String> supportedTags() {
        return b();
    }
}
