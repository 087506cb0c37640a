/*
 * Declares a serializable attribute that exposes a rank, a label and a name.
 */
package app.catalog;

import java.io.Serializable;

public interface Attribute extends Serializable {
    int getRank();
    String getLabel();
    String getName();
}
