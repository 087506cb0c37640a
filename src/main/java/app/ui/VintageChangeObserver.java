/*
 * LiveData observer with two kinds. Kind 0 passes a MatchPercentage to showMatchPercentage; any
 * other kind handles a campaign widget NetworkResult. A successful take-over widget is shown as a
 * take-over campaign and nothing more. A take-under widget is bound into campaignBinder, made
 * visible and refreshed, schedules SwitchingRunnable kind 2, has its view recorded if a loader is
 * pending, and is tracked. Every path except take-over ends with checkChallenge(SCAN).
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.restmanager.vivinomodels.ContentWidget;

import app.misc.CampaignWidgetRepository;
import app.misc.NetworkResult;
import app.solbenor.EditorialCampaignBinder;

public final class VintageChangeObserver implements Observer {
    public final int kind;
    public final ActivityScrollHelper activity;

    @Override
    public final void onChanged(final Object o) {
        switch (this.kind) {
            case 0:
                // The cast throws if kind 0 is observing LiveData of another type.
                this.activity.showMatchPercentage((MatchPercentage) o);
                return;
            default:
                {
                    final ActivityScrollHelper activity = this.activity;
                    final NetworkResult result = (NetworkResult) o;
                    // Any result other than Success only runs the challenge check.
                    if (result instanceof NetworkResult.Success) {
                        final ContentWidget widget = (ContentWidget) ((NetworkResult.Success) result).getBody();
                        final ContentWidget.CampaignType type = widget.type;
                        // The take-over branch returns without checkChallenge, unlike the other
                        // three paths.
                        if (type == ContentWidget.CampaignType.editorial_card_take_over) {
                            activity.showTakeOverCampaign(widget);
                        } else {
                            final ContentWidget.CampaignType editorial_card_take_under = ContentWidget.CampaignType.editorial_card_take_under;
                            if (type == editorial_card_take_under) {
                                final EditorialCampaignBinder campaignBinder = activity.campaignBinder;
                                campaignBinder.setContent(widget);
                                // visible is set after setContent and before refresh(), so that
                                // call sees both the new content and the flag.
                                campaignBinder.visible = true;
                                campaignBinder.refresh();
                                // SwitchingRunnable kind 2 runs on the UI handler 1000 ms
                                // after the take-under card is shown.
                                activity.uiHandler.postDelayed(new SwitchingRunnable(activity, 2), 1000L);
                                // With no pending loader the view is not recorded, but tracking
                                // and the challenge check still run.
                                final CampaignWidgetRepository repository = activity.viewModel.pendingLoader;
                                if (repository != null) {
                                    repository.recordView(editorial_card_take_under, widget);
                                }
                                activity.trackCampaign(widget);
                                // Other widget types skip all campaign display and only run the
                                // check.
                                activity.checkChallenge(Challenge.Action.SCAN);
                            } else {
                                activity.checkChallenge(Challenge.Action.SCAN);
                            }
                        }
                    } else {
                        activity.checkChallenge(Challenge.Action.SCAN);
                    }
                    return;
                }
        }
    }

    public VintageChangeObserver(final ActivityScrollHelper activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
