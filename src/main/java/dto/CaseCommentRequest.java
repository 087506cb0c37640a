package dto;

/**
 * The service's answer to a posted comment: the new feed element's id.
 */
public final class CaseCommentRequest {
    public String id;
}
