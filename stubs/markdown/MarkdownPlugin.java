// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): a plugin.
package markdown;

public interface MarkdownPlugin {
    /** Where plugins find each other while they are configured. */
    interface Registry {
    }
}
