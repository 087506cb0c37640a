/*
 * Callback with one argument-free method, onComplete.
 */
package app.elbevik.fragments;

public interface SimpleCallback {
    void onComplete();
}
