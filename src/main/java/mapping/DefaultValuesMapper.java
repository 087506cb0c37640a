package mapping;

import dto.DefaultValuesRequest;

import functional.Function2;

import model.DefaultValuesResult;

/**
 * The case form's default values of the answer.
 */
public final class DefaultValuesMapper implements Function2<DefaultValuesRequest, DefaultValuesResult> {
    @Override
    public DefaultValuesResult apply(DefaultValuesRequest answer) {
        return new DefaultValuesResult(answer);
    }
}
