// Stand-in for Markwon's LinkResolverDef under the R8 name that MarkdownViewHelper fills in as a default: io.noties.markwon's configuration builder fills in its own the same way (ar.f_2).
package ar;

public final class d_2 {
}
