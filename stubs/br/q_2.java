// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): its render properties.
package br;

/** The render properties a span factory reads. */
public final class q_2 {
    public static final Prop<Integer> d = new Prop<>("heading-level");

    /** One render property. */
    public static final class Prop<T> {
        public final String name;

        public Prop(String name) {
            this.name = name;
        }

        @SuppressWarnings("unchecked")
        public T a(app.props.ResolverArgs props) {
            return (T) ((v3.q_2) props).a.get(name);
        }
    }
}
