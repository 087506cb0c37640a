/*
 * Predicate that switches on mode: mode 0 keeps Long ids that are not yet in a MerchantViewModel's
 * requestedIds, and any other mode keeps tracked analytics events whose type name or payload text
 * contains a query string.
 */
package app.profile;

import java.util.Arrays;
import java.util.function.Predicate;

import analytics2.TrackingOverviewAdapter;
import app.analytics.event.Analytics;
import com.soltator.fragments.MerchantViewModel;

public final class ItemFilter implements Predicate {

    public final int mode;
    public final Object argument;

    @Override public boolean test(Object obj) {
        switch (mode) {
            case 0: {
                MerchantViewModel vm = (MerchantViewModel) argument;
                Long id = (Long) obj;
                // An id that is already requested is rejected, so only new ids pass.
                return !vm.requestedIds.contains(id);
            }
            default: {
                String query = (String) argument;
                TrackingOverviewAdapter.TrackedEvent event = (TrackingOverviewAdapter.TrackedEvent) obj;
                int defaultMode = TrackingOverviewAdapter.EventFilter.defaultMode;
                if (event != null) {
                    Analytics.AnalyticsEvent type = event.type;
                    // Both texts are lowercased, so the query must already be lowercase to match;
                    // a null event, type or payload is rejected. Example: payload text [Activities
                    // scrolled, 12] matches the query scrolled.
                    if (type != null && event.payload != null && (type.name.toLowerCase().contains(query) || Arrays.toString(event.payload).toLowerCase().contains(query))) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    public ItemFilter(Object argument, int mode) {
        this.mode = mode;
        this.argument = argument;
    }
}
