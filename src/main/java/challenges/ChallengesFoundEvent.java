package challenges;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;

import androidx.core.util.Pair;

/**
 * Posted when an action on a wine completed challenges of the user's adventures: each pair is the
 * adventure and the challenge.
 */
public final class ChallengesFoundEvent {
    public final ArrayList<Pair<UserAdventure, Challenge>> challenges;

    public ChallengesFoundEvent(ArrayList<Pair<UserAdventure, Challenge>> challenges) {
        this.challenges = challenges;
    }
}
