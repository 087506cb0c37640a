// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): the configuration a span factory sees.
package app.spans;

public interface ResolverContext {
}
