package services;

import dispatch.ActionDispatcher;

/**
 * Entry point of the application component that hands out the app's background job queue.
 */
public interface AppComponent {
    ActionDispatcher getActionDispatcher();
}
