package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;
import java.io.Serializable;

public class Rank implements Serializable {
    public int item_view_type;
    public UserBackend user;
    public String description;
}
