/*
 * Two strings, short_link_code and claim_link, with no logic.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class Referral implements Serializable {
    public String short_link_code;
    public String claim_link;
}
