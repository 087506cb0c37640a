package model;

/**
 * A case list view: its id, label and API name.
 */
public final class ListViewSummary {
    public String id;
    public String label;
    public String developerName;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getApiName() {
        return developerName;
    }
}
