/*
 * Tells the section header decoration where shipping service groups start and what to label them,
 * reading the activity adapter's carrier service list. A section starts wherever a row's service
 * type differs from the row before it, so rows of one type form a single section only when they
 * sit next to each other.
 */
package checkout;

import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.databasemanager.othermodels.CarrierService;

import java.util.List;

import app.checkout2.ShippingServiceHelper;
import decorations.SectionHeaderItemDecoration;

public final class ShippingSectionCallbacks implements SectionHeaderItemDecoration.SectionIndexer
{
    public final ShippingOptionsActivity activity;

    public ShippingSectionCallbacks(ShippingOptionsActivity activity) { this.activity = activity; }

    @Override
    public final boolean isSectionStart(int i) {
        // Position -1 is never a section start and gets an empty label; position 0 always starts a
        // section.
        if (i == -1) {
            return false;
        }
        if (i == 0) {
            return true;
        }
        List<CarrierService> list = this.activity.adapter.carrierServices;
        return !list.get(i).service_type.equals(list.get(i - 1).service_type);
    }

    @Override
    public final CharSequence getSectionLabel(int i) {
        if (i == -1) {
            return "";
        }
        return ShippingServiceHelper.getServiceType(this.activity.adapter.carrierServices.get(i)).label;
    }

    @Override
    public final int getSectionIcon(int i) {
        // No header has an icon.
        return 0;
    }
}
