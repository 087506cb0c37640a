package com.soltator.jsonModels;

import java.io.Serializable;

public class Shipments implements Serializable {
    public String shipments;
}
