/*
 * Handles checked changes for two kinds of target, chosen by kind. With kind 0 the target is a
 * SwitchBinder: the switch state is stored on the binder and expands or collapses the
 * CheckableListBinder reached through the binder's MultiCallback listener. Any other kind treats
 * the target as a FilterSpecialFragment. It sets the WSA search flag, clears the chosen year,
 * redraws and shows or hides the year list, then posts the updated filter state on EventBus. An
 * analytics event is tracked only when the toggle is switched on.
 */
package ui.binder;

import android.view.View;
import android.widget.CompoundButton;

import app.analytics.event.Analytics;
import app.callbacks.MultiCallback;
import app.misc.ExploreSearchHelper;

import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.fragments.FilterSpecialFragment;
import org.greenrobot.eventbus.EventBus;

public final class CheckedChangeListener
    implements CompoundButton.OnCheckedChangeListener
{
    public final Object target;
    public final int kind;

    public CheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0: {
                SwitchBinder binder = (SwitchBinder) this.target;

                // Keeping checked current matters because a newly created holder takes its initial
                // switch state from this field.
                binder.checked = isChecked;
                ((CheckableListBinder) ((MultiCallback) binder.listener).target).setExpanded(isChecked);

                break;
            }
            default: {
                FilterSpecialFragment fragment = (FilterSpecialFragment) this.target;

                GarvoDexSearch search = fragment.filterState.getGarvoDexSearch();
                search.setWsa(isChecked);
                // Any toggle clears the chosen year, whether enabling or disabling; setting the
                // adapter again redraws the chips with none chosen.
                search.setWsa_year(null);

                // Clearing the adapter's selection too keeps the displayed chips consistent with
                // the cleared year in the search.
                fragment.yearAdapter.selectedYear = null;
                fragment.binding.wsaRecyclerView.setAdapter(fragment.yearAdapter);
                fragment.binding.wsaRecyclerView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                ExploreSearchHelper.SearchFilterState eventData = new ExploreSearchHelper.SearchFilterState(search);
                // Posted after the search is updated, so subscribers see the new WSA flag and the
                // cleared year.
                EventBus.getDefault().post(eventData);

                if (isChecked) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.EXPLORER_SEARCH_RESULTS_BUTTON_FILTER, "Filter", "WSA");
                }

                break;
            }
        }
    }
}
