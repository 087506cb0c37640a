/*
 * Declares a serializable item that exposes a description, a title and a key.
 */
package app.catalog;

import java.io.Serializable;

public interface Titled extends Serializable {
    String getDescription();
    String getTitle();
    String getKey();
}
