package app.search2;

import com.soltator.models.PairF;

import java.util.Currency;
import java.util.List;

/**
 * The filters of an explore search: the style ids (the default ones, or those picked instead),
 * rating and price bounds, the taste ranges and the extra filters the explore call sends.
 */
public final class SearchParams {
    public List<Long> defaultIds;
    public List<Long> overrideIds;
    public Float minRating;
    public Float minPrice;
    public Float maxPrice;
    public Currency currency;
    public PairF acidityRange;
    public PairF fizzinessRange;
    public PairF intensityRange;
    public PairF sweetnessRange;
    public PairF tanninRange;
    public Object extraFilter;
    public Object secondaryFilter;
    public String tertiaryFilter;
    public Object finalFilter;
}
