package services;

/**
 * One of the application component's entry points, as the component implements them.
 */
public interface ApplicationHooks {
}
