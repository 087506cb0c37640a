// Stand-in for the status payload that FieldMathUtils.apply turns into a StatusRecord.
package response;

public interface StatusResponse {
    int version();

    Entry entry();

    String issuedAt();

    String expiresAt();

    interface Entry {
        String name();

        boolean isEnabled();
    }
}
