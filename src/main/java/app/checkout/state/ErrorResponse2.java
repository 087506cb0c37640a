/*
 * Pairs an id with an optional backend error; the one-argument constructor leaves the error null.
 */
package app.checkout.state;

public final class ErrorResponse2 {
    public final com.soltator.restmanager.jsonModels.Error error;
    public final long id;

    public ErrorResponse2(long j) {
        this.id = j;
        this.error = null;
    }

    public ErrorResponse2(long j, com.soltator.restmanager.jsonModels.Error error) {
        this.id = j;
        this.error = error;
    }
}
