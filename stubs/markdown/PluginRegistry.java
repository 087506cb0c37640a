// Stand-in for Markwon's plugin registry under the name that VideoLinkPlugin reads: the plugins, and those configured so far (ar.o_2).
package markdown;

import java.util.ArrayList;
import java.util.List;

import html.HtmlPlugin;

public class PluginRegistry implements MarkdownPlugin.Registry {
    public final List<ar.g_2> plugins;
    public final List<ar.g_2> configuredPlugins = new ArrayList<>();

    public PluginRegistry(List<ar.g_2> plugins) {
        this.plugins = plugins;
    }

    /** The HTML plugin among the given ones, or null. */
    public static MarkdownPlugin findPlugin(List<ar.g_2> plugins) {
        for (ar.g_2 plugin : plugins) {
            if (plugin instanceof HtmlPlugin) {
                return plugin;
            }
        }
        return null;
    }

    /** Lets the plugin configure itself, once. */
    public void configure(MarkdownPlugin plugin) {
        if (!configuredPlugins.contains(plugin)) {
            configuredPlugins.add((ar.g_2) plugin);
            if (plugin instanceof PluginBase) {
                ((PluginBase) plugin).configureSpansFactory(this);
            }
        }
    }
}
