/*
 * User scope constants, each with a label; SupportUrlOpener passes DEFAULT.
 */
package app.support;

public enum UserScope {
    DEFAULT("Customer"),
    ALL("All");

    public String label;
    UserScope(String label) { this.label = label; }
}
