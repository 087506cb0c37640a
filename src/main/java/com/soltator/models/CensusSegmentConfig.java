package com.soltator.models;

import java.io.Serializable;

public class CensusSegmentConfig implements Serializable {
    public String action_button;
    public String headline;
    public String message;
}
