// Stands in for Twitter Kit's Tweet model: a posted status.
package tweets;

public class Tweet {
    public long id;
    public String text;
}
