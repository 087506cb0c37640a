/*
 * Links an Adventure and its Progress to a user; id and user_id are boxed Longs, so they can be
 * null.
 */
package com.soltator.jsonModels.WineAdventure;

import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;

public class UserAdventureBackend {
    public Long id;
    public Adventure adventure;
    public Progress progress;
    public Long user_id;
}
