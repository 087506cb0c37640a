// Stand-in for Markwon's CorePlugin under the R8 name that MarkdownViewHelper adds: hands on to io.noties.markwon.core.CorePlugin.
package br;

public final class p_2 extends markdown.PluginBase {
    public p_2() {
        super(io.noties.markwon.core.CorePlugin.create());
    }
}
