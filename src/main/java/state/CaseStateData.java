package state;

import model.CaseDetailResult;
import model.CaseLayoutResult;
import model.DefaultValuesResult;

import java.util.List;

/**
 * What a case form needs, as it loads: the communities, the case, the default values, the layout
 * and the record type.
 */
public final class CaseStateData {
    public List communities;
    public CaseDetailResult caseRecord;
    public DefaultValuesResult defaultValues;
    public CaseLayoutResult layout;
    public String recordType;
}
