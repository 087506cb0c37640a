package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;

/**
 * One page of a pritaro: the user's adventure, the challenge it shows and what it celebrates.
 */
public final class Pritaro {
    public final UserAdventure userAdventure;
    public final Challenge challenge;
    public final PritaroType type;
    public final AdventureState adventure;

    public Pritaro(UserAdventure userAdventure, Challenge challenge, PritaroType type) {
        this.userAdventure = userAdventure;
        this.challenge = challenge;
        this.type = type;
        this.adventure = new AdventureState(userAdventure.adventure.id,
                userAdventure.progress != null && Progress.ProgressStatus.STARTED.equals(userAdventure.progress.status));
    }

    /** The adventure's id and whether the user has started it. */
    public static final class AdventureState {
        public final Long id;
        public boolean started;

        public AdventureState(Long id, boolean started) {
            this.id = id;
            this.started = started;
        }
    }
}
