// Stand-in for Twitter Kit's Session under its obfuscated name: a signed-in Twitter account's auth token (a) and id (b).
package el;

public abstract class f_2 {
    public abstract Object a();

    public abstract long b();
}
