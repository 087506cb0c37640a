package api;

import dto.CommunitiesRequest;

import functional.Function2;

import java.util.ArrayList;
import java.util.List;

/**
 * The communities of the answer, none when it lists none.
 */
public final class CommunitiesMapper implements Function2<CommunitiesRequest, List<CommunitiesRequest.Community>> {
    @Override
    public List<CommunitiesRequest.Community> apply(CommunitiesRequest answer) {
        return answer.communities != null ? answer.communities : new ArrayList<>();
    }
}
