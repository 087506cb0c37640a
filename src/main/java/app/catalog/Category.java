/*
 * Declares a category that holds a list of nodes, plus a label and a name.
 */
package app.catalog;

import java.util.List;

public interface Category {
    List<CategoryNode> getNodes();
    String getLabel();
    String getName();
}
