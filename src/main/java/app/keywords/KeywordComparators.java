package app.keywords;

import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.Comparator;

/**
 * Orders flavour keywords by how often the community named them, most named first.
 */
public final class KeywordComparators {
    public static final Comparator<FlavorKeyword> BY_KEYWORD_COUNT = (a, b) -> Integer.compare(b.count, a.count);

    public static final Comparator<FlavorKeywordAndGroup> DEFAULT = (a, b) -> BY_KEYWORD_COUNT.compare(a.flavorKeyword, b.flavorKeyword);

    private KeywordComparators() {
    }
}
