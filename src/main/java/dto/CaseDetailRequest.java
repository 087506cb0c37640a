package dto;

/**
 * The service's answer with one case.
 */
public final class CaseDetailRequest {
    public String Id;
    public String CaseNumber;
    public String Subject;
    public String Description;
    public String Status;
}
