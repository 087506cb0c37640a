/*
 * Declares a single no-argument refresh hook for implementers.
 */
package app.ui;

public interface RefreshCallback {
    public void refresh();
}
