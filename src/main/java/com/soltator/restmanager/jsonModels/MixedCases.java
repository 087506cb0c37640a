/*
 * A list of mixed cases, held in a single field.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;

public class MixedCases implements Serializable {
    public ArrayList<MixedCase> cases;
}
