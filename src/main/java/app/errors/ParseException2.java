package app.errors;

/**
 * No price text could be made for a vintage: it has neither a market nor an average price.
 */
public class ParseException2 extends Exception {
    public final long vintageId;

    public ParseException2(long vintageId) {
        super("No price for vintage " + vintageId);
        this.vintageId = vintageId;
    }
}
