/*
 * Builds a case layout result from only the request's fields, passing them straight through.
 */
package app.casework;

import dto.CaseLayoutRequest;

import functional.Function2;

import model.CaseLayoutResult;

/**
 * The case form's layout of the answer.
 */
public final class ServiceLocator implements Function2<CaseLayoutRequest, CaseLayoutResult> {
    @Override
    public CaseLayoutResult apply(CaseLayoutRequest answer) {
        return new CaseLayoutResult(answer.fields);
    }
}
