/*
 * Serializable holder of two AddressMappingField lists, gps_fill_in and google_pay; either is null
 * until assigned.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;

public class ExternalPrefills implements Serializable {
    public ArrayList<AddressMappingField> gps_fill_in;
    public ArrayList<AddressMappingField> google_pay;
}
