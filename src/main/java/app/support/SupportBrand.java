/*
 * Brand constants, each carrying the label string passed to its constructor.
 */
package app.support;

public enum SupportBrand {
    DEFAULT("Winestore"),
    SOLTATOR_WINE_CLUB("Winestore_Wine_Club");

    public String label;
    SupportBrand(String label) { this.label = label; }
}
