// Stand-in for Markwon's MarkwonSpansFactory under the name that VideoLinkPlugin reads: hands on to io.noties.markwon.MarkwonSpansFactory.Builder.
package markdown;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import org.commonmark.node.Node;

import app.spans.Resolver;

public class SpanRegistry {
    /** The span factory of each kind of node, in the library's builder. */
    public static class Builder extends VisitorRegistry.Builder {
        private final MarkwonSpansFactory.Builder library;

        public Builder(MarkwonSpansFactory.Builder library) {
            this.library = library;
        }

        public Resolver getResolver(Class<? extends Node> node) {
            SpanFactory factory = library.getFactory(node);
            if (factory instanceof ResolverFactory) {
                return ((ResolverFactory) factory).resolver;
            }
            return factory == null ? null : (context, args) -> factory.getSpans(((ar.e_2) context).real, ((v3.q_2) args).real);
        }

        public void setResolver(Class<? extends Node> node, Resolver resolver) {
            library.setFactory(node, new ResolverFactory(resolver));
        }
    }

    /** The library's span factory that asks the app's. */
    private static final class ResolverFactory implements SpanFactory {
        final Resolver resolver;

        ResolverFactory(Resolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
            return resolver.resolve(new ar.e_2(configuration), new v3.q_2(props));
        }
    }
}
