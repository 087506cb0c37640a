/*
 * Declares a catalog whose content is exposed as a list of categories.
 */
package app.catalog;

import java.util.List;

public interface Catalog {
    List<Category> getCategories();
}
