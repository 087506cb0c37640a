package dto;

/**
 * The service's answer to a created case: its id.
 */
public final class CreateCaseRequest {
    public String id;
    public boolean success;
}
