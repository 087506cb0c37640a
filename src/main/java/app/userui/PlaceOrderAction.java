package app.userui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.work.Data;

import java.util.Collections;
import java.util.List;

import androidx.work.ExistingWorkPolicy;
import app.checkout.state.IdListHolder;
import app.database.AppDatabaseHelper;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteUserStoryWorker;

import app.browse.CartOverviewActivity;
import app.checkout2.GooglePayHelper;
import app.checkout2.LegalTermsHelper;
import app.misc.MarketStatsLoader;
import app.payment.PaymentMethod2;
import checkout.billing.ReviewOrderActivity;
import com.soltator.fragments.QuantityPickerBottomSheet;
import com.soltator.restmanager.vivinomodels.CartBackend;
import org.greenrobot.eventbus.EventBus;

/**
 * The steps that lead to an order, each holding its screen (callback) and what it goes on with
 * (argument): kind 1, the terms accepted, the review screen pays with the chosen method; kind 2,
 * the buyer's age confirmed, the quantity picker adds to the cart (with Google Pay or not); kind
 * 5, with the merchants that have offers loaded, the overview checks out its cart, offering the
 * cart's merchant when it is among them; kind 4, an item of the menu of the user's own story.
 */
public final class PlaceOrderAction implements MarketStatsLoader.MerchantsCallback,
        LegalTermsHelper.OnSuccessCallback, GooglePayHelper.AgeVerifiedListener, PopupMenu.OnMenuItemClickListener {
    public final Object callback;
    public final Object argument;
    public final int kind;

    public PlaceOrderAction(Object callback, Object argument, int kind) {
        this.callback = callback;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void onMerchantsLoaded(List<Long> merchants) {
        CartOverviewActivity activity = (CartOverviewActivity) callback;
        CartBackend cart = (CartBackend) argument;
        if (!activity.isFinishing()) {
            activity.checkoutCart(cart, merchants != null && merchants.contains(cart.merchant_id));
        }
    }

    /** Kind 1: the terms of sale are accepted. */
    @Override
    public void onSuccess() {
        ReviewOrderActivity activity = (ReviewOrderActivity) callback;
        ((PaymentMethod2) argument).startPayment(new checkout.billing.ReviewOrderPurchaseListener(activity), activity);
    }

    /** Kind 2: the buyer is of drinking age. */
    @Override
    public void onAgeVerified() {
        QuantityPickerBottomSheet.addToCart((QuantityPickerBottomSheet) callback, Boolean.TRUE.equals(argument));
    }

    /**
     * Kind 4: delete takes the story off this device and the feeds at once; the backend deletes it
     * once the network allows.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.delete) {
            return false;
        }
        Story story = (Story) argument;
        AppDatabaseHelper.getStoryDao().delete(story);
        EventBus.getDefault().postSticky(new IdListHolder(Collections.singletonList(story.getId())));
        Data data = new Data.Builder().putLong("story_id", story.getId()).build();
        ConnectedWorker.enqueueWork("deleteStory" + story.getId(), data, DeleteUserStoryWorker.class, ExistingWorkPolicy.REPLACE);
        return true;
    }
}
