/*
 * Names a merchant by id in a single field.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class TemperatureControlDeparture implements Serializable {
    public long merchant_id;
}
