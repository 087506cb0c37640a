package com.soltator.jsonModels.address;

import java.io.Serializable;

/**
 * Prefilled shipping and billing details.
 */
public class Prefill implements Serializable {
    public PrefillBase shipping;
    public PrefillBase billing;
}
