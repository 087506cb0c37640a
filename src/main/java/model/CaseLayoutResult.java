package model;

import java.util.List;

import dto.CaseLayoutRequest;

/**
 * The case form's layout: its fields in order.
 */
public final class CaseLayoutResult {
    public final List<CaseLayoutRequest.Field> fields;

    public CaseLayoutResult(List<CaseLayoutRequest.Field> fields) {
        this.fields = fields;
    }
}
