/*
 * A single List of Card objects; the class is not marked Serializable.
 */
package com.soltator.jsonModels;

import java.util.List;

public class SuperCardResponse {
    public List<Card> cards;
}
