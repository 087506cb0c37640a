/*
 * Immutable page of backend reviews for an id, with a cursor string kept alongside; the
 * constructor order is id, reviews, cursor.
 */
package app.checkout.state;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;

public final class ReviewsPage {
    public final String cursor;
    public final long id;
    public final List<ReviewBackend> reviews;

    public ReviewsPage(long id, List<ReviewBackend> reviews, String cursor) {
        this.id = id;
        this.reviews = reviews;
        this.cursor = cursor;
    }
}
