// Stand-in for Markwon's plugin registry under the R8 name that MarkdownViewHelper calls: lets each plugin configure itself once, as io.noties.markwon's registry (package-private) does.
package ar;

import java.util.ArrayList;
import java.util.List;

/** Orders the plugins: each is configured once, and kept in order. */
public final class o_2 extends markdown.PluginRegistry {
    public final List<g_2> b = new ArrayList<>();

    public o_2(List<g_2> plugins) {
        super(plugins);
    }

    public void a(g_2 plugin) {
        configure(plugin);
        if (!b.contains(plugin)) {
            b.add(plugin);
        }
    }
}
