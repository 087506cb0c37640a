package util;

/**
 * The support settings a case form starts with: the record type of new cases.
 */
public final class Settings {
    public final String recordTypeId;

    public Settings(String recordTypeId) {
        this.recordTypeId = recordTypeId;
    }
}
