/*
 * Declares a group of titled items that has expanded and multi-select flags.
 */
package app.catalog;

import java.util.List;

public interface FilterGroup {
    boolean isExpanded();

    List<Titled> getItems();
    boolean isMultiSelect();
}
