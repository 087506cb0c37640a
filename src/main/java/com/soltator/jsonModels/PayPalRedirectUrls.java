/*
 * Two URL strings, return_url and cancel_url, with no logic.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class PayPalRedirectUrls implements Serializable {
    public String return_url;
    public String cancel_url;
}
