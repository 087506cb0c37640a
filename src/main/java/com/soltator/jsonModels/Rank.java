package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;
import java.io.Serializable;

public class Rank implements Serializable {
    public int item_view_type;
    public UserBackend user;
    /** The user's place in the ranking it came in. */
    public int rank;
    public String description;
}
