package uievents;

/**
 * Tells the home screen that its tabs changed, so it redraws their icons and the title.
 */
public final class TabsChangedEvent {
}
