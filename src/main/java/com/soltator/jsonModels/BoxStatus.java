package com.soltator.jsonModels;

import java.util.Locale;

/**
 * The state of a club box.
 */
public enum BoxStatus {
    BUILDING, READY, DELIVERED, SKIPPED, SCHEDULED, SHIPPED, ISSUE_GENERATION, PREVIEW_ERROR;

    /**
     * The name sent with analytics events, such as "Issue payment" for ISSUE_PAYMENT.
     */
    public String getTrackingName() {
        String words = name().replace('_', ' ').toLowerCase(Locale.ROOT);
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }
}
