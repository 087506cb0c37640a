/*
 * A comment as the backend sends it: its id, text, author and creation time.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;
import java.io.Serializable;
import java.util.Date;

public class CommentBasic implements Serializable {
    public UserBackend user;
    public long id;
    public String text;
    public Date created_at;
}
