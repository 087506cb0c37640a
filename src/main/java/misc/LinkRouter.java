package misc;

/**
 * Injected into DeepLinkLaunchActivity, which keeps it for the screens that route links; no screen
 * reads it yet, so it holds nothing.
 */
public final class LinkRouter {
}
