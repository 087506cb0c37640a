// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): the HTML tag renderer.
package html;

import java.util.HashMap;
import java.util.Map;

public class HtmlRenderer {
    public static class Builder {
        public boolean built;
        public final Map<String, Object> tagHandlers = new HashMap<>();
    }
}
