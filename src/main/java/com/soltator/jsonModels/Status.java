package com.soltator.jsonModels;

/**
 * The state of an order.
 */
public enum Status {
    New, Confirmed, Cancelled, Unknown, Shipped, Awaiting_Payment_Auth, Holding, Contested, Refunded, Resolved, Awaiting_Shipment;

    /**
     * Maps a status text, in any case, to its constant; null when none matches.
     */
    public static Status mapFrom(String text) {
        for (Status status : values()) {
            if (status.name().equalsIgnoreCase(text)) {
                return status;
            }
        }
        return null;
    }
}
