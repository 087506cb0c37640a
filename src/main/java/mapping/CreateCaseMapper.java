package mapping;

import dto.CreateCaseRequest;

import functional.Function2;

/**
 * The id of the created case.
 */
public final class CreateCaseMapper implements Function2<CreateCaseRequest, String> {
    @Override
    public String apply(CreateCaseRequest answer) {
        return answer.id;
    }
}
