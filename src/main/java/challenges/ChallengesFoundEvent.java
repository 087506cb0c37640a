package challenges;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;

import t2.b_2;

/**
 * Posted when an action on a wine completed challenges of the user's adventures: each pair is the
 * adventure and the challenge.
 */
public final class ChallengesFoundEvent {
    public final ArrayList<b_2<UserAdventure, Challenge>> challenges;

    public ChallengesFoundEvent(ArrayList<b_2<UserAdventure, Challenge>> challenges) {
        this.challenges = challenges;
    }
}
