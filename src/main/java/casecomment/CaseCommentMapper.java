package casecomment;

import dto.CaseCommentRequest;

import functional.Function2;

/**
 * The id of the posted comment.
 */
public final class CaseCommentMapper implements Function2<CaseCommentRequest, String> {
    @Override
    public String apply(CaseCommentRequest answer) {
        return answer.id;
    }
}
