package app.foreground;

/**
 * Where device information reads the build from; the defaults serve.
 */
public final class BuildInfoProvider {
}
