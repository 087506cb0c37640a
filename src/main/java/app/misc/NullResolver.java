/*
 * A stateless Resolver singleton whose resolve ignores its context and arguments and returns null
 * on every call.
 */
package app.misc;

import app.props.ResolverArgs;
import app.spans.Resolver;
import app.spans.ResolverContext;

public final class NullResolver implements Resolver {

    public static final NullResolver INSTANCE = new NullResolver();

    @Override
    public Object resolve(ResolverContext resolverContext, ResolverArgs resolverArgs) {
        return null;
    }
}
