/*
 * Holds one loaded case's fields, each set once in the constructor; CaseDetailListener stores it
 * in the form state.
 */
package model;

/**
 * A case: its number, subject, description and status.
 */
public final class CaseDetailResult {
    public final String id;
    public final String caseNumber;
    public final String subject;
    public final String description;
    public final String status;

    /**
     * Values are stored as given, and none are checked for null.
     */
    public CaseDetailResult(String id, String caseNumber, String subject, String description, String status) {
        this.id = id;
        this.caseNumber = caseNumber;
        this.subject = subject;
        this.description = description;
        this.status = status;
    }
}
