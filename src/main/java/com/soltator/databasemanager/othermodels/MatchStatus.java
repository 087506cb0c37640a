/*
 * Thirteen states a match can be in, from None through Offline.
 */
package com.soltator.databasemanager.othermodels;

public enum MatchStatus {
    None, Created, InProgress, Analyzing, Matched, NotFound, NotWine, Unusable, UnusableBlurry, UnusableDark, Failed, RetryFailedUpload, Offline
}
