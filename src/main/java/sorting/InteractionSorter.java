package sorting;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;

import java.util.Comparator;

/**
 * Orders the user's band interactions with the heaviest weight first, so the home feed finds the
 * most used bands at the head of the list.
 */
public enum InteractionSorter implements Comparator<WineBandInteraction> {
    INSTANCE;

    @Override
    public int compare(WineBandInteraction first, WineBandInteraction second) {
        return Integer.compare(second.getWeight(), first.getWeight());
    }
}
