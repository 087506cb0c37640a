package com.soltator.requestbodies;

import com.soltator.databasemanager.vivinomodels.Place;
import java.io.Serializable;

/**
 * Adds a vintage to the user's wines: where it was found, its label scan, price and note.
 */
public class AddWineBody implements Serializable {
    public Long place_id;
    /** A place added on the phone, which has no id yet: its fields, for the backend to keep it (as the place call sends them). */
    public Place place;
    public Long label_scan_id;
    public Price price;
    public String personal_note;

    public AddWineBody(Place place, Long labelScanId, Price price, String personalNote) {
        this.place_id = place != null ? place.getId() : null;
        this.place = place != null && place.getId() == null
                ? new Place(null, null, place.getName(), place.getCategory(), place.getAddress(), place.getLat(), place.getLng(), place.getWebsite(), false) : null;
        this.label_scan_id = labelScanId;
        this.price = price;
        this.personal_note = personalNote;
    }
}
