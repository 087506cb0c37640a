// Stand-in for Markwon's CoreProps under the R8 name that the app's span factories read: hands on to io.noties.markwon.Prop.
package br;

/** The render properties a span factory reads. */
public final class q_2 {
    public static final Prop<Integer> d = new Prop<>(io.noties.markwon.core.CoreProps.HEADING_LEVEL.name());

    /** One render property. */
    public static final class Prop<T> {
        public final io.noties.markwon.Prop<T> library;

        public Prop(String name) {
            this.library = io.noties.markwon.Prop.of(name);
        }

        public T a(app.props.ResolverArgs props) {
            return library.require(((v3.q_2) props).real);
        }
    }
}
