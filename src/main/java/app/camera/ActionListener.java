/*
 * Callback contract: implementers supply onAction, a no-argument method that returns nothing.
 */
package app.camera;

public interface ActionListener {
    void onAction();
}
