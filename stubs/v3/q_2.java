// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): its render properties.
package v3;

import java.util.HashMap;
import java.util.Map;

/** Render properties by name. */
public final class q_2 implements app.props.ResolverArgs {
    public final Map<String, Object> a;

    public q_2(int capacity) {
        a = new HashMap<>(capacity);
    }
}
