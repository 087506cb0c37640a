package androidx.activity;

import app.adventure.AdventureItemsContract;
import app.checkout.state.ResponseBox;
import auth.AccountAuthHelper;
import retrofit2.Response;

import android.view.View;

import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.fragments.QuantityPickerBottomSheet;
import app.misc.MessageUtils;
import app.profile.SearchAllSoltatorFragment2;
import app.profile.UserProfileFragment;
import com.soltator.restmanager.jsonModels.OAuth;

import com.soltator.views.AnimationUtils;

import app.elbevik.fragments.MarketListFragment;
import app.market.TasteProfileCardAdapter;
import app.misc.SearchResponseCallback;
import app.misc.StartupLoader;
import com.soltator.activities.NotificationsActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * Posted work of the app's screens; the action picks what runs for the given target.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int action;

    public d_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 9:
                // The notification centre shows its progress until the stored notifications are
                // listed.
                AnimationUtils.showView(((NotificationsActivity) target).progressContainer);
                break;
            case 20: {
                // The user search hears the answers to its requests for as long as its client lives.
                StartupLoader loader = (StartupLoader) target;
                loader.session.observeSearchResponses().subscribe(new SearchResponseCallback(loader));
                break;
            }
            case 21: {
                // The market feed's pull-to-refresh spinner stops once the refresh has started.
                MarketListFragment fragment = (MarketListFragment) target;
                if (fragment.swipeRefreshLayout != null) {
                    fragment.swipeRefreshLayout.setInRefreshState(false);
                }
                break;
            }
            case 28:
                // The explore and top list bands of an adventure chapter or article have loaded.
                ((AdventureItemsContract) target).notifyDataSetChanged();
                break;
            case 8: {
                // A new account's email and password are first tried as a sign-in: when they sign
                // in, the account exists and the user is signed in; a refusal (or no answer, null)
                // goes to the screen, which tells a registered address from a new one.
                CreateNewAccountActivity activity = (CreateNewAccountActivity) target;
                Response<OAuth> response = AccountAuthHelper.requestPasswordToken(activity.pendingEmail, activity.pendingPassword);
                if (response != null && response.isSuccessful()) {
                    AccountAuthHelper.signIn(activity.pendingEmail, activity.pendingPassword, true, null);
                } else {
                    EventBus.getDefault().post(new ResponseBox(response));
                }
                break;
            }
            case 16:
                // Larger bottles than the standard one show the bottle warning.
                ((QuantityPickerBottomSheet) target).binding.bottleWarningGroup.setVisibility(View.VISIBLE);
                break;
            case 18:
                // The wine's community reviews have answered: their progress goes.
                AnimationUtils.hideView((View) target);
                break;
            case 22: {
                // The mixed case could not be put in the cart: the progress goes and the user is
                // told.
                MixedCaseActivity activity = (MixedCaseActivity) target;
                activity.progressOverlay.setVisibility(View.GONE);
                MessageUtils.showMessageResource(activity, soltator.web.app.R.string.something_went_wrong_please_try_again_later);
                break;
            }
            case 14:
                // The profile shows the latest user once the updates of the last 500 ms settled.
                ((UserProfileFragment) target).profileAdapter.adapter.notifyDataSetChanged();
                break;
            case 17:
                // The search's region, grape, style and country filters matched the query: the
                // results follow them.
                ((SearchAllSoltatorFragment2) target).applyAdapterFilters();
                break;
            case 24:
                // The taste profile card opens on its likes: the checked chip shows their list.
                ((TasteProfileCardAdapter.TasteProfileViewHolder) target).chipGroup.check(com.soltator.elbevik.R.id.like);
                break;
            case 10: {
                // The wine list's photo, faded in, takes a tap too: it starts reading the list, as Use does.
                com.soltator.activities.ScanningWineListImageActivity2 activity = (com.soltator.activities.ScanningWineListImageActivity2) target;
                activity.scanFrameImage.setOnClickListener(activity);
                break;
            }
            default:
                break;
        }
    }
}
