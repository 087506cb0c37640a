package uievents;

/**
 * Turns swiping between the home screen's tabs on or off.
 */
public final class PagingEnabledEvent {
    public final boolean enabled;

    public PagingEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
