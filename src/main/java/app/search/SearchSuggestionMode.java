package app.search;

/** How the wine search suggests while typing (remote setting text_search_explorer_suggestions): off, partial words, or partial words with exact matches. */
public enum SearchSuggestionMode {
    SEARCH_SUGGESTIONS_BASIC,
    SEARCH_SUGGESTIONS_PARTIAL,
    SEARCH_SUGGESTIONS_PARTIAL_EXACT
}
