package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Prefilled address values with the customer's stored card.
 */
public class PrefillBase implements Serializable {
    public HashMap<String,String> address;
    public Customer customer;
}
