/*
 * Supplies a string resource id to use as a section title.
 */
package app.gartetia;

public interface TitleProvider {
    int getTitleResId(Integer id);
}
