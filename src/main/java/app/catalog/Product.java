/*
 * Declares a titled product with a summary, images, a year, dates and a list of selectable
 * options.
 */
package app.catalog;

import java.util.Date;
import java.util.List;

public interface Product extends Titled {
    String getSummary();
    ImageInfo getImage();
    int getYear();
    Date getCreatedDate();
    Date getUpdatedDate();
    List<Choice> getOptions();

    /**
     * An option entry with a sort order, a label, a name and a value.
     */
    interface Choice {
        int getSortOrder();
        String getLabel();
        String getName();
        String getValue();
    }

    ImageInfo getThumbnail();
}
