package com.soltator.jsonModels;

public enum Status {
    New, Confirmed, Cancelled, Unknown, Shipped, Awaiting_Payment_Auth;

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
