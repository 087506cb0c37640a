// Stand-in for Markwon's MarkwonPlugin under the name that VideoLinkPlugin reads, with its Registry (markdown.PluginRegistry).
package markdown;

public interface MarkdownPlugin {
    /** Where plugins find each other while they are configured. */
    interface Registry {
    }
}
