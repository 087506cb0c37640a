package records;

/**
 * A case as a signed-in session keeps it: its id and fields as JSON.
 */
public final class CaseRecord {
    public final String id;
    public final String json;

    public CaseRecord(String id, String json) {
        this.id = id;
        this.json = json;
    }
}
