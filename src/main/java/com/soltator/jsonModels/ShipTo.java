package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;

public class ShipTo implements Serializable {
    public ArrayList<String> fields;
}
