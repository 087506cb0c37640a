/*
 * Predicate whose mode is set at construction. Mode 0 matches IxdaTixOptions whose discountAmount
 * equals the reference's, and Objects.equals lets two nulls match. Any other mode tests whether
 * the reference list contains a string.
 */
package app.checkout2;

import com.soltator.jsonModels.IxdaTixOptions;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public final class IxdaTixDiscountAmountFilter implements Predicate {

    public final int mode;
    public final Object reference;

    @Override
    public final boolean test(Object o) {
        switch (this.mode) {
            case 0:
                return Objects.equals(((IxdaTixOptions) this.reference).discountAmount, ((IxdaTixOptions) o).discountAmount);
            default:
                return ((List) this.reference).contains((String) o);
        }
    }

    public IxdaTixDiscountAmountFilter(Object reference, int n) {
        this.mode = n;
        this.reference = reference;
    }
}
