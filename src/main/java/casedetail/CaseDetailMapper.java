/*
 * Turns the service's case answer into a CaseDetailResult, copying the id, number, subject,
 * description and status unchanged.
 */
package casedetail;

import dto.CaseDetailRequest;

import functional.Function2;

import model.CaseDetailResult;

/**
 * Reads a case from the service's answer.
 */
public final class CaseDetailMapper implements Function2<CaseDetailRequest, CaseDetailResult> {
    @Override
    public CaseDetailResult apply(CaseDetailRequest answer) {
        return new CaseDetailResult(answer.Id, answer.CaseNumber, answer.Subject, answer.Description, answer.Status);
    }
}
