/*
 * Reacts to LiveData emissions for ActivityScrollHelper, with the constructor's mode deciding how
 * each emitted value is read. In mode 0, a successful network result whose widget is an editorial
 * take-over card is handed to the helper for display; other results and widget types are ignored.
 * In any other mode, emitted taste characteristics that have at least one flavor are stored in the
 * taste adapter. The sections are then rebound, a scroll listener is attached and a delayed task
 * is posted on the helper's scheduler.
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.restmanager.vivinomodels.ContentWidget;

import java.util.List;

import app.misc.NetworkResult;

/**
 * Observer used by ActivityScrollHelper; mode 0 handles a loaded content widget,
 * any other mode handles loaded taste characteristics.
 */
public final class ActivityLiveDataObserver implements Observer<Object> {

    public final ActivityScrollHelper target;
    /**
     * Fixed at construction, the mode selects the branch in onChanged and so the type the emitted
     * object is cast to; a mismatched value throws ClassCastException.
     */
    public final int mode;

    public ActivityLiveDataObserver(ActivityScrollHelper target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object o) {
        switch (mode) {
            case 0: {
                NetworkResult result = (NetworkResult) o;
                // Results that are not a Success are dropped without any change to the screen.
                if (result instanceof NetworkResult.Success) {
                    ContentWidget widget = (ContentWidget) ((NetworkResult.Success) result).getBody();
                    if (widget.type == ContentWidget.CampaignType.editorial_card_take_over) {
                        target.showEditorialTakeOver(widget);
                    }
                }
                break;
            }
            default: {
                TasteCharacteristics characteristics = (TasteCharacteristics) o;
                List<Flavor> flavor = characteristics.flavor;
                // A null or empty flavor list skips the whole update, so no rebinding, listener or
                // delayed task happens for it.
                if (flavor != null && !flavor.isEmpty()) {
                    target.tasteBinder.tasteAdapter.characteristics = characteristics;
                    target.bindSections(target.sectionData);
                    target.views.contentList.addOnScrollListener(new ActivityScrollListener(target));
                    // The delay is the platform's long animation duration, in milliseconds, read
                    // from resources.
                    long delay = target.getResources().getInteger(android.R.integer.config_longAnimTime);
                    target.scheduler.postDelayed(new com.facebook.d_2(target, null, 7), delay);
                }
                break;
            }
        }
    }
}
