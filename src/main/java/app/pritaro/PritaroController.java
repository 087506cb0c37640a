/*
 * Links a fling on an activator view to a pritaro shown over a container, and decides which
 * pritaro type each user adventure gets. Each constructor installs a touch listener that holds
 * this controller and reads flingDetector when a touch arrives. That is why the detector is
 * created after setOnTouchListener. launchPritaro splits adventure and challenge pairs into two
 * index-aligned lists and posts a PritaroLauncher. pritaroTypesFor returns one type per user
 * adventure, in the same order.
 */
package app.pritaro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.wine_adventure.models.PritaroType;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import androidx.core.util.Pair;

/**
 * Wires a fling on the activator view to opening a pritaro over the container.
 */
public final class PritaroController {
    public static final int UNSET_FLAG = 0;

    /**
     * Read by the touch listeners through their controller reference on every touch event.
     */
    public GestureDetector flingDetector;

    @SuppressLint("ClickableViewAccessibility")
    public PritaroController(Activity activity, ViewGroup container, View activator, MerchandizingCampaign campaign) {
        final MerchandizingTouchListener listener = new MerchandizingTouchListener(this, activity, container, campaign);
        activator.setOnTouchListener(listener);
        final GestureDetector.SimpleOnGestureListener flingGestureListener = new FlingGestureListener();
        flingDetector = new GestureDetector(activity, flingGestureListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    public PritaroController(Activity activity, ViewGroup container, View activator, List<Pair<UserAdventure, Challenge>> adventureChallenges) {
        final AdventureTouchListener listener = new AdventureTouchListener(this, activity, container, adventureChallenges);
        activator.setOnTouchListener(listener);
        final GestureDetector.SimpleOnGestureListener flingGestureListener = new FlingGestureListener();
        flingDetector = new GestureDetector(activity, flingGestureListener);
    }

    public static void launchPritaro(Activity activity, ViewGroup container, List<Pair<UserAdventure, Challenge>> adventureChallenges, boolean showFab, ArrayList<PritaroType> pritaroTypes) {
        // An empty list returns before anything is posted, so no screen capture happens.
        if (adventureChallenges.isEmpty()) return;
        final ArrayList<UserAdventure> userAdventures = new ArrayList<>();
        final ArrayList<Challenge> challenges = new ArrayList<>();
        // Splits each pair into two lists with matching indices, which is how PritaroLauncher passes
        // them on. Pair fields must hold these types, or the casts throw.
        for (Pair<UserAdventure, Challenge> pair : adventureChallenges) {
            final Object adventure = pair.first;
            userAdventures.add((UserAdventure) adventure);
            final Object challenge = pair.second;
            challenges.add((Challenge) challenge);
        }
        // The launcher runs later on the container's thread, not inside this call.
        container.post(new PritaroLauncher(activity, container, userAdventures, challenges, showFab, pritaroTypes));
    }

    /**
     * Rules are checked in order, and the first match wins. A recently started auto-activate
     * adventure gets Type_1. A completed adventure gets Type_4. One with an earned chapter gets
     * Type_3. One with a recently unlocked chapter gets Type_2. Anything else gets Type_5.
     */
    public static ArrayList<PritaroType> pritaroTypesFor(List<UserAdventure> userAdventures) {
        final ArrayList<PritaroType> pritaroTypes = new ArrayList<>();
        for (UserAdventure userAdventure : userAdventures) {
            final Adventure adventure = userAdventure.adventure;
            final AdventureRepository repository = AdventureRepository.getInstance();
            final Date startedAt = adventure.startedAt;
            if ((startedAt != null && repository.isRecent(startedAt)) && Adventure.Type.AUTO_ACTIVATE.equals(adventure.type)) {
                pritaroTypes.add(PritaroType.Type_1);
            } else if (adventure.completed) {
                pritaroTypes.add(PritaroType.Type_4);
            } else {
                // A chapter counts as earned when all its challenges are completed and one of them recently
                final AdventureRepository earnedRepository = AdventureRepository.getInstance();
                boolean earned = false;
                final Iterator<Chapter> chapters = adventure.chapters.iterator();
                // Example: challenge dates [recent, old] make the chapter earned, since the old
                // date is not null and does not reset the flag. Dates [recent, null] hit the break
                // with false. A chapter with no challenges stays false. The loop ends at the first
                // earned chapter.
                while (!earned && chapters.hasNext()) {
                    boolean chapterEarned = false;
                    for (Challenge challenge : chapters.next().challenges) {
                        final Date completedDate = challenge.completedDate;
                        if (completedDate == null) {
                            chapterEarned = false;
                            break;
                        }
                        if (earnedRepository.isRecent(completedDate)) {
                            chapterEarned = true;
                        }
                    }
                    earned = chapterEarned;
                }
                if (earned) {
                    pritaroTypes.add(PritaroType.Type_3);
                } else {
                    final AdventureRepository unlockRepository = AdventureRepository.getInstance();
                    boolean unlocked = false;
                    // The first chapter whose unlock date is recent is enough, and the rest are
                    // not checked.
                    for (Chapter chapter : adventure.chapters) {
                        if (unlockRepository.isRecent(chapter.unlockDate)) {
                            unlocked = true;
                            break;
                        }
                    }
                    if (unlocked) {
                        pritaroTypes.add(PritaroType.Type_2);
                    } else {
                        pritaroTypes.add(PritaroType.Type_5);
                    }
                }
            }
        }
        return pritaroTypes;
    }
}
