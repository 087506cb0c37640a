package widget;

/**
 * A support case as created: its id and number.
 */
public final class Ticket {
    public final String id;
    public final String caseNumber;

    public Ticket(String id, String caseNumber) {
        this.id = id;
        this.caseNumber = caseNumber;
    }
}
