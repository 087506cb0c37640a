// Stand-in for Markwon's no-op AsyncDrawableLoader under the R8 name that MarkdownViewHelper fills in as a default: io.noties.markwon's configuration builder fills in its own the same way (ar.f_2).
package kr;

public final class b_2 {
}
