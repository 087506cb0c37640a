/*
 * Maps each record of the case list answer to a CaseItem, keeping the answer's order and carrying
 * the record's id, number and subject plus an ItemState. The state takes its date and author from
 * the first record in the case's Feeds when there is one. Otherwise it uses the case's own
 * LastModifiedDate with no author. A date that is null or does not match the pattern becomes null
 * instead of failing the whole list.
 */
package api;

import dto.CaseListRequest;

import functional.Function2;

import model.CaseItem;

import state.ItemState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Turns the case list query's answer into case items: a case's last change is its newest text
 * post, by the post's author, or else the case's own last change.
 */
public final class CaseListMapper implements Function2<CaseListRequest, List<CaseItem>> {
    public final ServiceSession session;

    public CaseListMapper(ServiceSession session) {
        this.session = session;
    }

    /**
     * Builds a new SimpleDateFormat on each call, so the formatter is never shared between
     * threads. The Z letter expects a numeric zone offset such as +0000 after the milliseconds.
     */
    static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public List<CaseItem> apply(CaseListRequest answer) {
        List<CaseItem> items = new ArrayList<>();
        for (CaseListRequest.Record record : answer.records) {
            // A null Feeds, a null records list or an empty list all fall back to the case's own
            // date below.
            CaseListRequest.FeedRecord post = record.Feeds != null && record.Feeds.records != null && !record.Feeds.records.isEmpty()
                    ? record.Feeds.records.get(0) : null;
            ItemState state = post != null
                    ? new ItemState(parse(post.LastModifiedDate), post.CreatedById)
                    : new ItemState(parse(record.LastModifiedDate), null);
            items.add(new CaseItem(record.Id, record.CaseNumber, record.Subject, state));
        }
        return items;
    }
}
