// Stand-in for Markwon's MarkwonConfiguration under the name that the app's span factories take (ar.e_2 hands on to io.noties.markwon.MarkwonConfiguration).
package app.spans;

public interface ResolverContext {
}
