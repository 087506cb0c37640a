// Stand-in for the status record that FieldMathUtils.apply makes from a StatusResponse.
package model;

import java.util.Date;

public class StatusRecord {
    public final Entry entry;
    public final Date issuedAt;

    public StatusRecord(Entry entry, Date issuedAt) {
        this.entry = entry;
        this.issuedAt = issuedAt;
    }

    public static class Entry {
        public final String name;
        public final boolean enabled;

        public Entry(String name, boolean enabled) {
            this.name = name;
            this.enabled = enabled;
        }
    }
}
