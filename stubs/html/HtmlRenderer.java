// Stand-in for Markwon's HTML renderer builder under the name that VideoLinkPlugin reads: each tag handler put in it is handed on to io.noties.markwon.html.HtmlPlugin.
package html;

import io.noties.markwon.html.TagHandler;

import java.util.HashMap;
import java.util.Map;

public class HtmlRenderer {
    public static class Builder {
        /** The library's plugin refuses a handler itself once its renderer is built. */
        public boolean built;
        public final Map<String, Object> tagHandlers;

        public Builder(io.noties.markwon.html.HtmlPlugin library) {
            this.tagHandlers = new HashMap<String, Object>() {
                @Override
                public Object put(String tag, Object handler) {
                    library.addHandler((TagHandler) handler);
                    return super.put(tag, handler);
                }
            };
        }
    }
}
