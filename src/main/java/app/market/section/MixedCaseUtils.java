/*
 * Small helpers for the mixed-case band: picking the first case and warming its vintages, and
 * syncing the band's shown state.
 */
package app.market.section;

import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.browse.sections.MixedCaseBand;
import app.misc.VintageHelper;

public final class MixedCaseUtils {
    /** Whether the band holding this tracker has logged its banner impression. */
    public boolean bannerShown;

    /**
     * Returns the first case and preloads its vintages; null, a null list and an empty list all
     * give null.
     */
    public static MixedCase getFirstCase(MixedCases mixedCaseData) {
        if (mixedCaseData != null && mixedCaseData.cases != null && !mixedCaseData.cases.isEmpty()) {
            final MixedCase mixedCase = mixedCaseData.cases.get(0);
            preloadVintages(mixedCase);
            return mixedCase;
        }
        return null;
    }

    /**
     * Each content is expected to carry a non-null item; the false flag is passed unchanged to
     * VintageHelper.preload.
     */
    public static void preloadVintages(MixedCase mixedCase) {
        if (mixedCase == null || mixedCase.contents == null) {
            return;
        }
        for (MixedContent mixedContent : mixedCase.contents) {
            VintageHelper.preload(mixedContent.item.vintage, false);
        }
    }

    public static void syncCartState(CartBackend cartBackend, MixedCaseBand mixedCaseBand) {
        // Does nothing until the band has loaded, so an early call cannot mark a band as started
        // before its data exists.
        if (mixedCaseBand == null || cartBackend == null || !mixedCaseBand.loaded) {
            return;
        }
        // started (the band shows) mirrors hasMixedCase, and the band is refreshed either way.
        if (mixedCaseBand.hasMixedCase) {
            mixedCaseBand.started = true;
        } else {
            mixedCaseBand.started = false;
        }
        mixedCaseBand.notifyDataChanged();
    }
}
