// Stand-in for Twitter Kit's Callback under its obfuscated name: c hears the result of a Twitter request, a its failure.
package el;

public abstract class b_2<T> {
    public abstract void c(d1.c_2<T> result);

    public abstract void a(y4.s_2 exception);
}
