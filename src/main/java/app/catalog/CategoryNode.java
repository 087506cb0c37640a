/*
 * Declares a tree node that carries an attribute, a link to its parent and a set of children.
 */
package app.catalog;

import java.util.Set;

public interface CategoryNode {
    Attribute getAttribute();
    CategoryNode getParent();
    Set<CategoryNode> getChildren();
}
