package com.soltator.models;

import java.io.Serializable;

/**
 * A range of two floats, such as a taste structure's lower and upper bound.
 */
public class PairF implements Serializable {
    public Float first;
    public Float second;

    public static PairF create(float first, float second) {
        PairF pair = new PairF();
        pair.first = first;
        pair.second = second;
        return pair;
    }
}
