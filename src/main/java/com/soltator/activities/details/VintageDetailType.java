package com.soltator.activities.details;

/**
 * Which related wines a list of a vintage's log shows.
 */
public enum VintageDetailType {
    TYPE_LOG_OTHER_VINTAGES,
    TYPE_LOG_OTHER_USER_VINTAGES,
    TYPE_LOG_OTHER_WINES_SAME_WINERY,
    TYPE_LOG_WISHLIST_OTHER
}
