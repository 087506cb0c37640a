/*
 * Turns the service's feed answer into a CaseFeedResult holding one post per element, each with
 * its element's id and creation date.
 */
package casefeed;

import dto.CaseFeedRequest;

import functional.Function2;

import model.CaseFeedResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a case's posts from the service's answer.
 */
public final class CaseFeedMapper implements Function2<CaseFeedRequest, CaseFeedResult> {
    @Override
    public CaseFeedResult apply(CaseFeedRequest answer) {
        List<CaseFeedResult.Post> posts = new ArrayList<>();
        // A null element list gives an empty feed rather than an error, and a missing body or
        // actor leaves that post's text or author null.
        if (answer.elements != null) {
            for (CaseFeedRequest.Element element : answer.elements) {
                posts.add(new CaseFeedResult.Post(element.id, element.body != null ? element.body.text : null,
                        element.actor != null ? element.actor.displayName : null, element.createdDate));
            }
        }
        return new CaseFeedResult(posts);
    }
}
