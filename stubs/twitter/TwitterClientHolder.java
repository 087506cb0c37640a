// Stand-in for Twitter Kit's core holder of the signed-in user's API client.
package twitter;

public class TwitterClientHolder {
    private static final TwitterClientHolder instance = new TwitterClientHolder();
    public final TwitterClient client = new TwitterClient();

    public static TwitterClientHolder getInstance() {
        return instance;
    }

    public TwitterClient getClient() {
        return client;
    }
}
