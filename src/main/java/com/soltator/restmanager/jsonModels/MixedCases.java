package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class MixedCases implements Serializable {
    public String cases;
}
