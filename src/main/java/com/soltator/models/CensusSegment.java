package com.soltator.models;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One survey segment: whether it is enabled and its survey per country.
 */
public class CensusSegment implements Serializable {
    public boolean enabled;
    public HashMap<String, CensusSegmentConfig> countries;
}
