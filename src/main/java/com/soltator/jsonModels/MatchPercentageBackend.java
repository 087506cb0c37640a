/*
 * An int matchPercentage paired with a status string, with no logic.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class MatchPercentageBackend implements Serializable {
    public int matchPercentage;
    public String status;
}
