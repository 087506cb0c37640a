/*
 * Predicate whose mode is set at construction. Mode 0 matches IxdaTixOptions whose
 * discountPercentage equals the reference's, with two nulls counting as equal. Any other mode
 * matches a Merchant whose getId() equals the reference merchant's.
 */
package app.checkout2;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.IxdaTixOptions;

import java.util.Objects;
import java.util.function.Predicate;

public final class IxdaTixDiscountPercentFilter implements Predicate {

    public final int mode;
    public final Object reference;

    @Override
    public final boolean test(Object o) {
        switch (this.mode) {
            case 0:
                return Objects.equals(((IxdaTixOptions) this.reference).discountPercentage, ((IxdaTixOptions) o).discountPercentage);
            default:
                return ((Merchant) o).getId() == ((Merchant) this.reference).getId();
        }
    }

    /**
     * n becomes mode, and reference must be the type that mode casts it to.
     */
    public IxdaTixDiscountPercentFilter(Object reference, int n) {
        this.mode = n;
        this.reference = reference;
    }
}
