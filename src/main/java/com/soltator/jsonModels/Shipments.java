package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The shipments of one order.
 */
public class Shipments implements Serializable {
    public ArrayList<Shipment> shipments;
}
