package com.soltator.models;

import java.io.Serializable;
import java.util.HashMap;

public class CensusSegment implements Serializable {
    public boolean enabled;
    public HashMap<String,String> countries;
}
