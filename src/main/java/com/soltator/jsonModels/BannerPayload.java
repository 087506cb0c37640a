/*
 * The payload of a BannerBase, which holds only an email string.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class BannerPayload implements Serializable {
    public String email;
}
