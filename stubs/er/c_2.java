// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): its HTML plugin.
package er;

public final class c_2 extends html.HtmlPlugin {
}
