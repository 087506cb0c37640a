// Stand-in for Twitter Kit's TwitterException under its obfuscated name: why a Twitter request failed.
package y4;

public class s_2 extends RuntimeException {
    public s_2(String message) {
        super(message);
    }
}
