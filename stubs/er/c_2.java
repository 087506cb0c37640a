// Stand-in for Markwon's HtmlPlugin under the R8 name that MarkdownViewHelper adds: hands on to io.noties.markwon.html.HtmlPlugin (html.HtmlPlugin).
package er;

public final class c_2 extends html.HtmlPlugin {
}
