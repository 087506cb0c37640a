package com.soltator.models;

import java.io.Serializable;

/**
 * A survey for one country: its headline, message and button.
 */
public class CensusSegmentConfig implements Serializable {
    public String action_button;
    public String headline;
    public String message;
}
