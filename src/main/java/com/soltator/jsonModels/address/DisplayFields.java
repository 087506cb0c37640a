/*
 * Serializable holder for the shipping section's field groups.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;

/**
 * Its only field, shipping, is null until assigned.
 */
public class DisplayFields implements Serializable {
    public Shipping shipping;
}
