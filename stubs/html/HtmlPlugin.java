// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): the HTML plugin.
package html;

public class HtmlPlugin extends markdown.PluginBase {
    public final HtmlRenderer.Builder builder = new HtmlRenderer.Builder();
}
