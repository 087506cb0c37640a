/*
 * The hasFacets flag records which constructor ran: it is true only when a Facets argument was
 * passed, even if that argument is null.
 */
package app.checkout.state;

import com.soltator.restmanager.vivinomodels.Facets;

public final class FacetsResult {
    public final Facets facets;
    public final boolean hasFacets;

    public FacetsResult() {
        this.facets = null;
        this.hasFacets = false;
    }

    public FacetsResult(Facets facets) {
        this.facets = facets;
        this.hasFacets = true;
    }
}
