package jobs;

/**
 * A view component's marker: no member is called through it.
 */
public interface ItemViewInjector {
}
