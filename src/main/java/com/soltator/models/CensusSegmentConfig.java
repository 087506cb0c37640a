package com.soltator.models;

import com.soltator.CoreApplication;
import java.io.Serializable;

/**
 * A survey for one country: its headline, message, button and address.
 */
public class CensusSegmentConfig implements Serializable {
    public String action_button;
    public String headline;
    public String message;
    /** The survey's address, with "{user_id}" where the signed-in user's id goes. */
    public String url;

    public String injectedUserIdUrl() {
        return url == null ? null : url.replace("{user_id}", String.valueOf(CoreApplication.getCurrentUserId()));
    }
}
