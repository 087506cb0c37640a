// Stand-in for Markwon's ImageDestinationProcessor under the R8 name that MarkdownViewHelper fills in as a default: io.noties.markwon's configuration builder fills in its own no-op the same way (ar.f_2).
package lr;

public final class a_2 {
    public static final class a_3 {
    }
}
