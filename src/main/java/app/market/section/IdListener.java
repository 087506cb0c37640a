/*
 * Callback interface with one method that takes a long id.
 */
package app.market.section;

public interface IdListener {
    void onId(long id);
}
