/*
 * Record of one vintage entry: an id, a boxed Float rating that can be null, a note, a creation
 * Date and the VintageBackend. The fields are private and there are only getters, with no setters.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;
import java.util.Date;

public class UserWineStyleVintages implements Serializable {
    private long id;
    private Float rating;
    private String note;
    private Date createdAt;
    private VintageBackend vintage;

    public long getId() {
        return id;
    }

    public Float getRating() {
        return rating;
    }

    public String getNote() {
        return note;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public VintageBackend getVintage() {
        return vintage;
    }
}
