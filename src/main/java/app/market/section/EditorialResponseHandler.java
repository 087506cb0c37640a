/*
 * Turns a database response holding market editorials into a single editorial for the listener, or
 * into null. b parses the list, keeps only articles, chooses one by country and US state, and
 * prefetches its low-resolution image with Picasso before it reports. Each outcome reaches the
 * listener once, and an image load failure still delivers the chosen editorial.
 */
package app.market.section;

import com.soltator.restmanager.jsonModels.MarketEditorial;

import java.util.List;

import app.http.AccountSession;
import app.misc.FirebaseHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public final class EditorialResponseHandler implements ua.n_2 {
    public final String countryCode;
    /**
     * The only constructor sets this to null, so selection always goes by country and state.
     */
    public final Long editorialId;
    public final EditorialRepository.EditorialCallback listener;

    public EditorialResponseHandler(String countryCode, EditorialRepository.EditorialCallback listener) {
        editorialId = null;
        this.countryCode = countryCode;
        this.listener = listener;
    }

    @Override
    public void a(ua.a_2 error) {
        listener.onEditorialLoaded(null);
    }

    @Override
    public void b(final j00.h_2 response) {
        //noinspection unchecked
        List<MarketEditorial> list = FirebaseHelper.getInstance().parseType(response, new EditorialListToken());
        List<MarketEditorial> editorials;
        if ((list == null || list.isEmpty())) {
            listener.onEditorialLoaded(null);
            return;
        } else {
            editorials = list;
        }

        // Non-article entries are removed in place, and i-- re-examines the same index after the
        // remaining entries shift left. Null entries stay. For example, [article A, video, article
        // B] becomes [A, B].
        for (int i = 0; i < editorials.size(); i++) {
            MarketEditorial editorial = editorials.get(i);
            if (editorial != null && !"article".equals(editorial.type)) {
                editorials.remove(i);
                i--;
            }
        }
        if (editorials.isEmpty()) {
            listener.onEditorialLoaded(null);
            return;
        }

        MarketEditorial selected = null;
        // For us, the first editorial whose states list contains the account's state code is
        // chosen; for example, [A with [CA], B with [NY]] and state NY picks B. Any other country
        // takes the first remaining entry.
        if (editorialId == null) {
            if ("us".equalsIgnoreCase(countryCode)) {
                AccountSession.getInstance();
                String stateCode = AccountSession.getStateCode();
                for (MarketEditorial item : editorials) {
                    List<String> states = item == null ? null : item.states;
                    if (states != null && states.contains(stateCode)) {
                        selected = item;
                        break;
                    }
                }
            } else {
                selected = editorials.get(0);
            }
        } else {
            for (MarketEditorial item : editorials) {
                if (editorialId.equals(item.id)) {
                    selected = item;
                    break;
                }
            }
        }

        if (selected == null) {
            listener.onEditorialLoaded(null);
            return;
        }
        // A us editorial with a states list that lacks the account's state is reported as null.
        if ("us".equalsIgnoreCase(countryCode)) {
            String stateCode = AccountSession.getStateCode();
            List<String> states = selected.states;
            if (states != null && !states.contains(stateCode)) {
                listener.onEditorialLoaded(null);
                return;
            }
        }

        final MarketEditorial selected2 = selected;
        // The listener is called on both success and error, so the fetch only warms Picasso's
        // cache and never blocks delivery of the editorial.
        Picasso.get().load(selected.image.low_res).fetch(new Callback() {
            @Override
            public void onError(Exception exception) {
                listener.onEditorialLoaded(selected2);
            }

            @Override
            public void onSuccess() {
                listener.onEditorialLoaded(selected2);
            }
        });
    }
}
