/*
 * A binder with one item: a card showing the user's taste preferences either as like and dislike
 * lists, or as a prompt to set preferences when both lists are empty. updateTasteFilters writes
 * each filter into the like or dislike WinePreferenceAdapter, keyed by object type. It then resets
 * those adapters' loaded flags, refreshes both lists and then the card. onBindViewHolder chooses
 * which view group to show from the two adapters' item counts. createViewHolder wires chip
 * changes, posts deferred work to several views, starts with the like list, and loads the saved
 * logo into the preferences button. getLayoutId and getHeaderText throw unless a subclass
 * overrides them, and createViewHolder calls getLayoutId.
 */
package app.market;

import android.app.Activity;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.elbevik.R;
import com.soltator.views.StardustTextureView;
import com.soltator.views.Util;

import app.profile.ClickHandler;

import java.util.Iterator;
import java.util.Map;

import app.ui.ActivityProfileImageTask;

import app.adapters.WinePreferenceAdapter;
import app.adapters.TastingTabsAdapter.TasteTab;
import app.binder.BinderAdapter;
import app.binder.DataBinder;
import eventstore.EventStoreDelegate;
import decorations.DividerDecoration;
import app.dispatch.DispatchRunnable;
import app.market.section.OnboardingHelper;
import app.dispatch3.MultiTaskRunnable;

public class TasteProfileCardAdapter extends DataBinder {
    /**
     * Passed to both preference adapters when they are built.
     */
    public final long profileId;

    public int getLayoutId() {
        throw new NullPointerException();
    }

    public String getHeaderText() {
        throw new NullPointerException();
    }

    public final String getPluralText(int items, ObjectTypeId type) {
        // The first item is named on the chip, so only the remainder is counted; items of 1 or
        // less give null.
        final int rest = Math.max(0, items - 1);
        if(rest == 0) {
            return null;
        }

        final int plural;
        // STYLE and any type not listed here share the styles plural.
        switch (type) {
            case STYLE:
            default:
                plural = R.plurals.plus_x_more_styles;
                break;
            case REGION:
                plural = R.plurals.plus_x_more_regions;
                break;
            case GRAPE:
                plural = R.plurals.plus_x_more_grapes;
                break;
        }
        // rest is passed twice: once to pick the plural form and once as the format argument. For
        // example, 4 items gives rest 3.
        return activity.getResources().getQuantityString(plural, rest, rest);
    }

    public static final class TasteProfileViewHolder extends RecyclerView.ViewHolder {
        public final ChipGroup chipGroup;
        public final StardustTextureView stardustView;
        public final Chip likeChip;
        public final Chip dislikeChip;
        public final RecyclerView preferencesList;
        public final Button setPreferencesButton;
        public final Group worksForYouGroup;
        public final Group setPreferencesGroup;
        public final TextView tellUsText;
        public final TextView yourTasteText;

        public TasteProfileViewHolder(View view) {
            super(view);
            chipGroup = view.findViewById(R.id.chip_group);
            stardustView = view.findViewById(R.id.chip_group_stardust);
            likeChip = view.findViewById(R.id.like);
            dislikeChip = view.findViewById(R.id.dislike);
            preferencesList = view.findViewById(R.id.wine_preferences);
            setPreferencesButton = view.findViewById(R.id.set_preferences);
            worksForYouGroup = view.findViewById(R.id.works_for_you_preferences_group);
            setPreferencesGroup = view.findViewById(R.id.works_for_you_set_preferences_group);
            tellUsText = view.findViewById(R.id.tell_us);
            yourTasteText = view.findViewById(R.id.your_taste);
        }
    }

    public final Activity activity;
    public final WinePreferenceAdapter likeAdapter;
    public final WinePreferenceAdapter dislikeAdapter;

    public TasteProfileCardAdapter(BinderAdapter adapter, Activity activity, long profileId) {
        super(adapter);
        this.activity = activity;
        this.profileId = profileId;
        // The two adapters share the profile and the FAQ label and differ only in their tab.
        likeAdapter = new WinePreferenceAdapter(activity, profileId, TasteTab.LIKE, "FAQ - What\u2019s my taste profile");
        dislikeAdapter = new WinePreferenceAdapter(activity, profileId, TasteTab.DISLIKE, "FAQ - What\u2019s my taste profile");
    }

    public final void moveStardustTo(StardustTextureView stardustTextureView, View targetView) {
        int[] targetLocation = new int[] { 0, 0 };
        targetView.getLocationInWindow(targetLocation);
        // Target X is the horizontal centre of the target view in window coordinates; for example,
        // left 100 and width 80 give 140.
        final int targetX = targetLocation[0] + targetView.getWidth() / 2;
        // Y is a fixed 85dp, whatever the target's vertical position.
        final int targetY = Util.dpToPx(activity, 85);
        // Passes half the target's width and height along with the point.
        stardustTextureView.moveTo(new Point(targetX, targetY), targetView.getWidth() / 2, targetView.getHeight() / 2);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        final TasteProfileViewHolder viewHolder = new TasteProfileViewHolder(view);
        // Check changes on the chip group go to EventStoreDelegate, which is given this binder,
        // the holder and the parent.
        viewHolder.chipGroup.setOnCheckedChangeListener(new EventStoreDelegate(this, viewHolder, parent));

        // Posting puts this work on the view's message queue, so it runs after view creation
        // returns, not during it.
        viewHolder.itemView.post(new androidx.activity.d_2(viewHolder, 24));

        // The like list is the one shown first.
        viewHolder.preferencesList.setAdapter(likeAdapter);
        final DividerDecoration divider = new DividerDecoration(activity);
        divider.setDividerDrawable(ContextCompat.getDrawable(activity, R.drawable.smoke_bright_backdrop_divider));
        viewHolder.preferencesList.addItemDecoration(divider);

        viewHolder.stardustView.post(new MultiTaskRunnable(this, viewHolder, 18));

        // The logo URL comes from the wine-list preferences; with no URL saved, only the
        // placeholder set on the next line is used.
        String logoUrl = CoreApplication.instance.getWineListPreferences().getString("pref_key_logo", null);
        // The placeholder is set before any load starts, so the button has an icon even when the
        // load never finishes.
        viewHolder.setPreferencesButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_placeholder_round_32, 0, 0, 0);
        if(logoUrl != null) {
            CompoundDrawableTarget photoTarget = new CompoundDrawableTarget(TasteProfileCardAdapter.this, viewHolder);
            // Picasso holds its target weakly: the button keeps this one until its next load
            viewHolder.setPreferencesButton.setTag(photoTarget);
            // 32dp converted to pixels gives the size the image task is asked to load.
            int w = Util.dpToPx(activity, 32);
            viewHolder.setPreferencesButton.post(new ActivityProfileImageTask(logoUrl, w, photoTarget));
        }
        viewHolder.setPreferencesButton.setOnClickListener(new ClickHandler(this, 14));

        return viewHolder;
    }

    public final void updateFilterChip(String text, boolean updated, String detail, ObjectTypeId type, boolean like) {
        // The like flag selects which adapter's type map is changed.
        WinePreferenceAdapter adapter = like ? likeAdapter : dislikeAdapter;
        WinePreferenceAdapter.WinePreferenceRow row = text != null ? new WinePreferenceAdapter.WinePreferenceRow(text, updated, detail, type) : null;
        // A null text removes that type's row; a non-null text replaces it, because the map holds
        // one row per type.
        if(row == null) {
            for (Iterator<Map.Entry<ObjectTypeId, WinePreferenceAdapter.WinePreferenceRow>> iterator = adapter.itemsByType.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<ObjectTypeId, WinePreferenceAdapter.WinePreferenceRow> entry = iterator.next();
                // Only the entry for the given type is removed; every other type's row stays.
                if(entry.getKey() == type) {
                    iterator.remove();
                }
            }
        }
        else {
            adapter.itemsByType.put(type, row);
        }
    }

    public final void updateTasteFilters(WineStyle likeStyleFilter, int likeStyleCount,
                                   WineStyle dislikeStyleFilter, int dislikeStyleCount,
                                   Region likeRegionFilter, int likeRegionCount,
                                   Region dislikeRegionFilter, int dislikeRegionCount,
                                   Grape likeGrapeFilter, int likeGrapeCount,
                                   Grape dislikeGrapeFilter, int dislikeGrapeCount) {
        // Each call passes the filter's name, or null to clear it, along with whether its count is
        // above zero and the plural text for the extras.
        updateFilterChip(likeStyleFilter != null ? likeStyleFilter.getName() : null, likeStyleCount > 0, getPluralText(likeStyleCount, ObjectTypeId.STYLE), ObjectTypeId.STYLE, true);
        updateFilterChip(dislikeStyleFilter != null ? dislikeStyleFilter.getName() : null, dislikeStyleCount > 0, getPluralText(dislikeStyleCount, ObjectTypeId.STYLE), ObjectTypeId.STYLE, false);
        updateFilterChip(likeRegionFilter != null ? likeRegionFilter.getName() : null, likeRegionCount > 0, getPluralText(likeRegionCount, ObjectTypeId.REGION), ObjectTypeId.REGION, true);
        updateFilterChip(dislikeRegionFilter != null ? dislikeRegionFilter.getName() : null, dislikeRegionCount > 0, getPluralText(dislikeRegionCount, ObjectTypeId.REGION), ObjectTypeId.REGION, false);
        updateFilterChip(likeGrapeFilter != null ? likeGrapeFilter.getName() : null, likeGrapeCount > 0, getPluralText(likeGrapeCount, ObjectTypeId.GRAPE), ObjectTypeId.GRAPE, true);
        updateFilterChip(dislikeGrapeFilter != null ? dislikeGrapeFilter.getName() : null, dislikeGrapeCount > 0, getPluralText(dislikeGrapeCount, ObjectTypeId.GRAPE), ObjectTypeId.GRAPE, false);

        // Both flags are cleared first, so each count below is read with loaded false. The like
        // count is also taken before likeAdapter.loaded changes.
        likeAdapter.loaded = false;
        dislikeAdapter.loaded = false;

        // Each adapter's flag reflects whether the opposite list has items.
        int prevLikeCount = likeAdapter.getItemCount();
        likeAdapter.loaded = dislikeAdapter.getItemCount() != 0;
        dislikeAdapter.loaded = prevLikeCount != 0;

        // Both lists are refreshed before notifyAllChanged, so rebinding the card sees the new
        // counts when it picks a group.
        likeAdapter.notifyDataSetChanged();
        dislikeAdapter.notifyDataSetChanged();

        notifyAllChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TasteProfileViewHolder viewHolder = (TasteProfileViewHolder)holder;

        // If either list has rows, the preferences group is shown; only when both are empty does
        // the prompt appear.
        if(likeAdapter.getItemCount() > 0 || dislikeAdapter.getItemCount() > 0) {
            viewHolder.worksForYouGroup.setVisibility(View.VISIBLE);
            viewHolder.setPreferencesGroup.setVisibility(View.GONE);

            // This work is posted to the list, so it runs after the current bind returns.
            viewHolder.preferencesList.post(new DispatchRunnable(this, viewHolder, 18));
        } else {
            // With shop onboarding on, the prompt asks for the taste questionnaire's copy instead of the layout's.
            if(OnboardingHelper.isEnabled()) {
                viewHolder.tellUsText.setText(R.string.wine_club_you_unique_taste);
                viewHolder.yourTasteText.setText(R.string.wine_club_you_unique_taste_message);
            }
            viewHolder.worksForYouGroup.setVisibility(View.GONE);
            viewHolder.setPreferencesGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getItemCount2() {
        // The card is always a single item.
        return 1;
    }
}
