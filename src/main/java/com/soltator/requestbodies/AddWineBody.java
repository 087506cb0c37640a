package com.soltator.requestbodies;

import com.soltator.databasemanager.vivinomodels.Place;
import java.io.Serializable;

/**
 * Adds a vintage to the user's wines: where it was found, its label scan, price and note.
 */
public class AddWineBody implements Serializable {
    public Long place_id;
    public Long label_scan_id;
    public Price price;
    public String personal_note;

    public AddWineBody(Place place, Long labelScanId, Price price, String personalNote) {
        this.place_id = place != null ? place.getId() : null;
        this.label_scan_id = labelScanId;
        this.price = price;
        this.personal_note = personalNote;
    }
}
