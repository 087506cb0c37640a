/*
 * Serializable list of UserAdventureBackend entries, held in adventures.
 */
package com.soltator.jsonModels.WineAdventure;

import java.io.Serializable;
import java.util.ArrayList;

public class UserAdventures implements Serializable {
    public ArrayList<UserAdventureBackend> adventures;
}
