/*
 * A list of Flavor entries. The nested Structure holds five boxed Float values, each of which
 * stays null when absent.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;

public class TasteCharacteristics implements Serializable {
    public ArrayList<Flavor> flavor;

    public static class Structure implements Serializable {
        public Float intensity;
        public Float tannin;
        public Float sweetness;
        public Float fizziness;
        public Float acidity;
    }
}
