package screens;

/**
 * A fragment component's marker: no member is called through it.
 */
public interface ScreenFragmentInjector {
}
