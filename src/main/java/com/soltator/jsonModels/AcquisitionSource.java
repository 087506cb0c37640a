package com.soltator.jsonModels;

public enum AcquisitionSource {
    ORGANIC, REFERRAL, CAMPAIGN;

    /**
     * Maps a source name, in any case, to its constant. An unknown or missing name counts as
     * ORGANIC.
     */
    public static AcquisitionSource getEnum(String name) {
        for (AcquisitionSource source : values()) {
            if (source.name().equalsIgnoreCase(name)) {
                return source;
            }
        }
        return ORGANIC;
    }
}
