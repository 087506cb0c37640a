// Stand-in for Markwon's HtmlPlugin under the name that VideoLinkPlugin reads: hands on to io.noties.markwon.html.HtmlPlugin.
package html;

public class HtmlPlugin extends markdown.PluginBase {
    public final HtmlRenderer.Builder builder;

    public HtmlPlugin() {
        this(io.noties.markwon.html.HtmlPlugin.create());
    }

    private HtmlPlugin(io.noties.markwon.html.HtmlPlugin library) {
        super(library);
        this.builder = new HtmlRenderer.Builder(library);
    }
}
