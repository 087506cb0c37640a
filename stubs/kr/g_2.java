// Stand-in for Markwon's ImageSizeResolverDef under the R8 name that MarkdownViewHelper fills in as a default: io.noties.markwon's configuration builder fills in its own the same way (ar.f_2).
package kr;

public final class g_2 {
}
