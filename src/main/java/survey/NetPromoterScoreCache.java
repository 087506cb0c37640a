package survey;

import com.soltator.jsonModels.NetPromoterScore;

/**
 * The net promoter survey last read for this user (question, answers, last score), or null.
 */
public final class NetPromoterScoreCache {
    public static NetPromoterScore score;
}
