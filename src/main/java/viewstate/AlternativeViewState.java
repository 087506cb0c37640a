package viewstate;

/**
 * What a shop-alternative footer shows: the view states of the footers implement it.
 */
public interface AlternativeViewState {
}
