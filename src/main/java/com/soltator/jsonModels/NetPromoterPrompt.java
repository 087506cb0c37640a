/*
 * A can_rate flag and the ask_again_at Date, with no logic.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Date;

public class NetPromoterPrompt implements Serializable {
    public boolean can_rate;
    public Date ask_again_at;
}
