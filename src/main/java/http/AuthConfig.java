package http;

/**
 * The signed-in user's access token for the support service.
 */
public final class AuthConfig {
    public final String accessToken;

    public AuthConfig(String accessToken) {
        this.accessToken = accessToken;
    }
}
