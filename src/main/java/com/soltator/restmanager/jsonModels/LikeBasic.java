/*
 * A like as the backend sends it: its id, its user and when it was made.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;
import java.io.Serializable;
import java.util.Date;

public class LikeBasic implements Serializable {
    public UserBackend user;
    public int id;
    public Date created_at;
}
