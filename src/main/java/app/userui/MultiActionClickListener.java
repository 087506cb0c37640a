/*
 * A single click listener class that serves two unrelated actions, chosen by which constructor was
 * used: following a user from a user row, or calling the mixed case fragment's trackAndOpen. Each
 * constructor records an actionType and spreads its arguments over shared, loosely typed fields.
 * onClick switches on actionType and casts the fields back to the types that constructor stored.
 * The two constructors map arguments to fields differently, so a field must always be read with
 * the types of the constructor that wrote it, or the casts throw ClassCastException.
 */
package app.userui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Objects;

import app.analytics.event.Analytics;
import app.misc.ActivityResultHelper;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * The user-follow constructor sets 0 and the mixed case constructor sets 1; onClick treats any
     * value other than 0 as the mixed case path.
     */
    public final int actionType;
    public final Object target;
    /**
     * Typed Serializable, so only Serializable arguments fit here: the objectId Long or the
     * MixedContent.
     */
    public final Serializable content;
    public final Serializable subject;
    public final Object display;
    public final Object secondary;
    public final Object contextOrText;
    public final Serializable extraData;
    /**
     * Holds the UserActionListener for action 0 and the list of mixed contents for action 1.
     */
    public final Object listenerOrList;

    public MultiActionClickListener(ToggleButton toggleButton, Long objectId, UserRelationship relationship, UserVisibility visibility, ToggleButton secondToggle, Context context, UserStatistics statistics, UserRowViewHolder.UserActionListener listener) {
        this.actionType = 0;
        this.target = toggleButton;
        this.content = objectId;
        this.subject = relationship;
        this.display = visibility;
        this.secondary = secondToggle;
        this.contextOrText = context;
        this.extraData = statistics;
        this.listenerOrList = listener;
    }

    /**
     * Unlike the first constructor, this one puts the vintage into secondary and the content into
     * content; onClick's default branch reads them back from those same fields.
     */
    public MultiActionClickListener(MixedCaseFragment fragment, VintageBackend vintage, MixedContent content, MixedCase mixedCase, ImageView imageView, String maxCountryVisible, Analytics.AnalyticsEvent sourceEvent, ArrayList mixedContents) {
        this.actionType = 1;
        this.target = fragment;
        this.secondary = vintage;
        this.content = content;
        this.subject = mixedCase;
        this.display = imageView;
        this.contextOrText = maxCountryVisible;
        this.extraData = sourceEvent;
        this.listenerOrList = mixedContents;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                ToggleButton toggleButton = (ToggleButton) target;
                Long objectId = (Long) content;
                UserRelationship userRelationship = (UserRelationship) subject;
                UserVisibility userVisibility = (UserVisibility) display;
                ToggleButton secondToggle = (ToggleButton) secondary;
                Context context = (Context) contextOrText;
                UserStatistics userStatistics = (UserStatistics) extraData;
                UserRowViewHolder.UserActionListener userActionListener = (UserRowViewHolder.UserActionListener) listenerOrList;
                // A new FollowUserAction is created for each click; the clicked view's context
                // runs it, while the stored context travels inside the action.
                ActivityResultHelper.execute(
                        view.getContext(),
                        new FollowUserAction(toggleButton, objectId, userRelationship, userVisibility, secondToggle, context, userStatistics, userActionListener)
                );
                return;
            }
            default: {
                MixedCaseFragment fragment = (MixedCaseFragment) target;
                VintageBackend vintage = (VintageBackend) secondary;
                MixedContent clickContent = (MixedContent) content;
                MixedCase mixedCase = (MixedCase) subject;
                ImageView imageView = (ImageView) display;
                String maxCountryVisible = (String) contextOrText;
                Analytics.AnalyticsEvent sourceEvent = (Analytics.AnalyticsEvent) extraData;
                ArrayList mixedContents = (ArrayList) listenerOrList;

                SimpleDateFormat sdf = MixedCaseFragment.dateFormat;
                // Throws NullPointerException before any tracking if the fragment was null.
                Objects.requireNonNull(fragment);
                // clickContent and its item must be non-null; only the price may be absent. For
                // example, a price with id 42 passes 42L, and a missing price passes null.
                PriceAvailabilityResponse.Price price = clickContent.item.price;
                fragment.trackAndOpen(vintage, price != null ? Long.valueOf(price.id) : null, mixedCase, imageView, maxCountryVisible, sourceEvent, mixedContents);
                return;
            }
        }
    }
}
