/*
 * Declares a group that exposes a list of attributes to its callers.
 */
package app.catalog;

import java.util.List;

public interface AttributeGroup {
    List<Attribute> getAttributes();
}
