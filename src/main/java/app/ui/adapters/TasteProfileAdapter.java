/*
 * Shows one list row summarising a user's taste profile. The constructor runs loadData, which
 * reads rated styles, regions, grapes, top styles and wine-type ratios for the user from local
 * queries and keeps them in fields. createViewHolder looks up every required view, builds the tab
 * pager from the non-empty sections and wires the click handlers. bindViewHolder then fills that
 * holder: it merges the wine-type ratios for the bottle and the list, titles the tabs and counts
 * the achievement styles. createViewHolder must run before bindViewHolder, because bind uses the
 * tabsAdapter that create assigns.
 */
package app.ui.adapters;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.models.WineTypeRatioModel;
import com.soltator.profile.TasteProfileAchievementsListActivity;
import com.soltator.views.FilledBottleView;
import com.soltator.views.OvalImageView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.StardustTextureView;
import com.soltator.views.ViewUtils;

import app.achievements.AchievementType;
import app.adapters.WineTypeRatioAdapter;
import sheets.SheetBinding;
import app.analytics.event.Analytics;
import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.database.AppDatabaseHelper;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.market.section.WinePreferenceQueries;
import app.elbevik.fragments.WineStyleContainer;
import app.misc.CountryRepository;
import app.profile.ProfileAdapter;
import app.profile.UserProfileFragment;
import checkout.binding.CardBinding;
import app.ui.binding.FilledBottleBinding;
import app.ui.binding.CoordinatorSwitchBinding;
import viewutils.ViewFinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

public final class TasteProfileAdapter extends DataBinder
{

    /**
     * Non-empty rated lists keyed by category, in STYLE, REGION, GRAPE insertion order; the
     * LinkedHashMap keeps that order, so the pager and the tab titles line up by position.
     */
    public final LinkedHashMap<ObjectTypeId, ArrayList<?>> sections = new LinkedHashMap<>();

    public final User              user;
    public       ArrayList<?>      styles;
    public       ArrayList<?>      regions;
    public       ArrayList<?>      grapes;
    /**
     * Wine-type shares with a ratio above zero, largest first, as read in loadData; never null
     * unless reassigned from outside.
     */
    public       ArrayList<WineTypeRatioModel> wineTypeRatios = new ArrayList<>();
    /**
     * Pager adapter built from sections in createViewHolder and reused by bindViewHolder.
     */
    public       ObjectTypePagerAdapter tabsAdapter;
    /**
     * Must also be a UserProfileFragment, because bindViewHolder casts it to one to read the logo
     * URL.
     */
    public final ProfileAdapter.ProfileListener dataSource;
    public       ArrayList<?>      ratings;
    public final FragmentActivity  activity;

    /**
     * Keeps the profile-screen analytics event to one send per adapter instance, even when
     * bindViewHolder runs again.
     */
    public boolean hasTrackedView;

    public TasteProfileAdapter(@NonNull User user, @NonNull BinderAdapter binder, @NonNull FragmentActivity activity, @NonNull ProfileAdapter.ProfileListener profileListener)
    {
        super(binder);
        this.user = user;
        this.activity = activity;
        this.dataSource = profileListener;
        // Loads every list up front, so getItemCount2 can answer before anything is bound.
        loadData();
    }

    /**
     * For the signed-in user this opens the preference screen and ignores type; for anyone else it
     * opens the achievements list with the user id and the achievement type as extras.
     */
    public void openAchievements(AchievementType type)
    {
        Intent i = null;
        if (CoreApplication.getCurrentUserId() == user.getId()) {
            i = new Intent(activity, UserPreferenceActivity.class);
            activity.startActivity(i);
        } else {
            i = new Intent(activity, TasteProfileAchievementsListActivity.class);
            i.putExtra("arg_user_id", user.getId());
            i.putExtra("ARG_ACHIEVEMENT_TYPE", type);
            activity.startActivity(i);
        }
    }

    /**
     * Each query result is cast to ArrayList, so the queries must return ArrayList instances. Only
     * non-empty lists become sections, so a user with rated grapes but no regions gets STYLE and
     * GRAPE tabs only.
     */
    public void loadData()
    {
        styles = (ArrayList<?>) WinePreferenceQueries.listRatedStyles(user.getId());
        if (!styles.isEmpty()) {
            sections.put(ObjectTypeId.STYLE, styles);
        }

        regions = (ArrayList<?>) WinePreferenceQueries.listRatedRegions(user.getId());
        if (!regions.isEmpty()) {
            sections.put(ObjectTypeId.REGION, regions);
        }

        grapes = (ArrayList<?>) WinePreferenceQueries.listRatedGrapes(user.getId());
        if (!grapes.isEmpty()) {
            sections.put(ObjectTypeId.GRAPE, grapes);
        }

        // The top styles are kept for the achievement counts in bindViewHolder, not for the tabs.
        ratings = (ArrayList<?>) WinePreferenceQueries.listTopStyles(user.getId(), true);
        final ArrayList<WineTypeRatioModel> ratios = new ArrayList<WineTypeRatioModel>();
        // Keeps only wine-type preference rows for this user with a positive ratio, largest first;
        // columns come back in the order id, ratio, type-of, which the reads below rely on.
        Cursor cursor = AppDatabaseHelper.rawQuery("SELECT OBJECT_ID, RATIO, TYPE_OF FROM USER_WINE_PREFERENCE" +
                " WHERE WINE_PREFERENCE_GROUP = '" + WinePreferenceGroup.WINE_TYPES + "'" +
                " AND USER_ID = " + user.getId() +
                " AND RATIO > 0 " +
                " ORDER BY RATIO DESC", null);
        // A null cursor leaves the ratio list empty, so the bottle section is not filled.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ratios.add(new WineTypeRatioModel(WineType.get(cursor.getInt(0)), cursor.getFloat(1), cursor.getString(2)));
            }
            // The cursor is closed once every row is read, to free the database resource.
            cursor.close();
        }
        wineTypeRatios = ratios;
    }

    @Override public final RecyclerView.ViewHolder createViewHolder(final @NonNull ViewGroup parent)
    {
        View view = com.stripe.android.a_2.f(parent, R.layout.taste_profile, parent, false);

        // Binds the inflated layout, failing on the first required view that is missing.
        if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.achievement_layout) == null) {
            // missingView only builds the exception, so every check has to throw it itself.
            throw missingView(view, R.id.achievement_layout);
        }
        TextView achievementsHeading = (TextView) ViewFinder.findChildViewById(view, R.id.achievements_heading);
        if (achievementsHeading == null) {
            throw missingView(view, R.id.achievements_heading);
        }
        TextView edit = (TextView) ViewFinder.findChildViewById(view, R.id.edit);
        if (edit == null) {
            throw missingView(view, R.id.edit);
        }
        Group filledBottleGroup = (Group) ViewFinder.findChildViewById(view, R.id.filled_bottle_group);
        if (filledBottleGroup == null) {
            throw missingView(view, R.id.filled_bottle_group);
        }
        FilledBottleView filledBottleView = (FilledBottleView) ViewFinder.findChildViewById(view, R.id.filled_bottle_view);
        if (filledBottleView == null) {
            throw missingView(view, R.id.filled_bottle_view);
        }
        ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(view, R.id.pager);
        if (pager == null) {
            throw missingView(view, R.id.pager);
        }
        RecyclerView wineTypeList = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view_wine_type);
        if (wineTypeList == null) {
            throw missingView(view, R.id.recycler_view_wine_type);
        }
        Button seeTasteProfile = (Button) ViewFinder.findChildViewById(view, R.id.see_your_taste_profile);
        if (seeTasteProfile == null) {
            throw missingView(view, R.id.see_your_taste_profile);
        }
        TextView summary = (TextView) ViewFinder.findChildViewById(view, R.id.summary);
        if (summary == null) {
            throw missingView(view, R.id.summary);
        }
        TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(view, R.id.tabs);
        if (tabs == null) {
            throw missingView(view, R.id.tabs);
        }
        View headerView = ViewFinder.findChildViewById(view, R.id.taste_profile_header);
        if (headerView == null) {
            throw missingView(view, R.id.taste_profile_header);
        }
        ImageView badge = (ImageView) ViewFinder.findChildViewById(headerView, R.id.badge);
        if (badge == null) {
            throw missingView(headerView, R.id.badge);
        }
        StardustTextureView stardust = (StardustTextureView) ViewFinder.findChildViewById(headerView, R.id.stardust);
        if (stardust == null) {
            throw missingView(headerView, R.id.stardust);
        }
        OvalImageView profileImage = (OvalImageView) ViewFinder.findChildViewById(headerView, R.id.user_profile_image);
        if (profileImage == null) {
            throw missingView(headerView, R.id.user_profile_image);
        }
        TextView headerTitle = (TextView) ViewFinder.findChildViewById(headerView, R.id.your_taste_profile);
        if (headerTitle == null) {
            throw missingView(headerView, R.id.your_taste_profile);
        }
        TextView headerDescription = (TextView) ViewFinder.findChildViewById(headerView, R.id.your_taste_profile_description);
        if (headerDescription == null) {
            throw missingView(headerView, R.id.your_taste_profile_description);
        }
        // The header include must be a ConstraintLayout, or this cast fails.
        ConstraintLayout headerRoot = (ConstraintLayout) headerView;
        CoordinatorSwitchBinding<ImageView, TextView> headerBinding = new CoordinatorSwitchBinding<>(headerRoot, badge, stardust,
                profileImage, headerTitle, headerDescription, 1);
        TextView basedOn = (TextView) ViewFinder.findChildViewById(view, R.id.text_based_on);
        if (basedOn == null) {
            throw missingView(view, R.id.text_based_on);
        }
        View ambassadorView = ViewFinder.findChildViewById(view, R.id.view_achievement_ambassador);
        if (ambassadorView == null) {
            throw missingView(view, R.id.view_achievement_ambassador);
        }
        ImageView ambassadorShield = (ImageView) ViewFinder.findChildViewById(ambassadorView, R.id.iv_shield_mask);
        if (ambassadorShield == null) {
            throw missingView(ambassadorView, R.id.iv_shield_mask);
        }
        ConstraintLayout ambassadorRoot = (ConstraintLayout) ambassadorView;
        TextView ambassadorStylesCount = (TextView) ViewFinder.findChildViewById(ambassadorView, R.id.tv_styles_count);
        if (ambassadorStylesCount == null) {
            throw missingView(ambassadorView, R.id.tv_styles_count);
        }
        TextView ambassadorSubtitle = (TextView) ViewFinder.findChildViewById(ambassadorView, R.id.tv_subtitle);
        if (ambassadorSubtitle == null) {
            throw missingView(ambassadorView, R.id.tv_subtitle);
        }
        TextView ambassadorTitle = (TextView) ViewFinder.findChildViewById(ambassadorView, R.id.tv_title);
        if (ambassadorTitle == null) {
            throw missingView(ambassadorView, R.id.tv_title);
        }
        SheetBinding ambassadorBinding = new SheetBinding(ambassadorRoot, ambassadorShield,
                ambassadorRoot, ambassadorStylesCount, ambassadorSubtitle, ambassadorTitle);
        View countryTopView = ViewFinder.findChildViewById(view, R.id.view_achievement_country_top);
        if (countryTopView == null) {
            throw missingView(view, R.id.view_achievement_country_top);
        }
        Guideline guideline = (Guideline) ViewFinder.findChildViewById(countryTopView, R.id.guideline);
        if (guideline == null) {
            throw missingView(countryTopView, R.id.guideline);
        }
        ImageView flag = (ImageView) ViewFinder.findChildViewById(countryTopView, R.id.iv_flag);
        if (flag == null) {
            throw missingView(countryTopView, R.id.iv_flag);
        }
        ImageView countryTopShield = (ImageView) ViewFinder.findChildViewById(countryTopView, R.id.iv_shield_mask);
        if (countryTopShield == null) {
            throw missingView(countryTopView, R.id.iv_shield_mask);
        }
        ConstraintLayout countryTopRoot = (ConstraintLayout) countryTopView;
        TextView countryTopStylesCount = (TextView) ViewFinder.findChildViewById(countryTopView, R.id.tv_styles_count);
        if (countryTopStylesCount == null) {
            throw missingView(countryTopView, R.id.tv_styles_count);
        }
        TextView countryTopTitle = (TextView) ViewFinder.findChildViewById(countryTopView, R.id.tv_title);
        if (countryTopTitle == null) {
            throw missingView(countryTopView, R.id.tv_title);
        }
        CardBinding countryTopBinding = new CardBinding(countryTopRoot, guideline,
                flag, countryTopShield, countryTopRoot, countryTopStylesCount, countryTopTitle);
        // The inflated root must be a FrameLayout for the binding.
        FrameLayout root = (FrameLayout) view;
        FilledBottleBinding managerView = new FilledBottleBinding(root, achievementsHeading, edit,
                filledBottleGroup, filledBottleView, pager, wineTypeList, seeTasteProfile,
                summary, tabs, headerBinding, basedOn, ambassadorBinding, countryTopBinding);

        final TasteProfileViewHolder holder = new TasteProfileViewHolder(managerView);
        // The current-user test compares ids, so the same adapter shows owner or visitor wording
        // depending on who is signed in.
        if (CoreApplication.getCurrentUserId() == user.getId()) {
            holder.binding.headerBinding.label.setText(R.string.your_taste_profile);
            holder.binding.button.setVisibility(View.VISIBLE);
            // Tracked on every holder creation, unlike the visitor event in bindViewHolder.
            Analytics.getInstance()
                    .track(Analytics.AnalyticsEvent.PROFILE_BAND_SHOW, "Band type", "Taste Profile", "Entry point", "Bottom");
        } else {
            holder.binding.headerBinding.label.setText(R.string.taste_profile);
            holder.binding.button.setVisibility(View.GONE);
            holder.binding.subtitleView.setVisibility(View.GONE);
            ((TextView) holder.binding.headerBinding.extra).setVisibility(View.GONE);
        }
        // Built from sections as loaded, so tabs only exist for categories that had rated items at
        // construction time.
        tabsAdapter = new ObjectTypePagerAdapter(activity, (Map) sections, user);
        holder.binding.viewPager.setAdapter(tabsAdapter);
        // The mediator links tab count to pager pages; the empty callback leaves titles blank
        // until bindViewHolder writes them.
        new TabLayoutMediator(holder.binding.tabLayout, holder.binding.viewPager, (tab, position) -> {
            // Tab titles are set when the holder is bound.
        }).attach();
        // Both achievement taps go through openAchievements, which routes owner and visitor to
        // different screens.
        holder.binding.itemBinding.titleView.setOnClickListener(v -> openAchievements(AchievementType.TOP_TEN));
        ((TextView) holder.binding.sheetBinding.stylesCount).setOnClickListener(v -> openAchievements(AchievementType.AMBASSADOR));
        // The underline marks the subtitle as a link to the taste profile.
        holder.binding.subtitleView.setPaintFlags(holder.binding.subtitleView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Subtitle and button lead to the same preference screen.
        holder.binding.subtitleView.setOnClickListener(v -> activity.startActivity(new Intent(activity, UserPreferenceActivity.class)));
        holder.binding.button.setOnClickListener(v -> activity.startActivity(new Intent(activity, UserPreferenceActivity.class)));
        return holder;
    }

    @Override public final void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final int type)
    {
        final TasteProfileViewHolder holder = (TasteProfileViewHolder) viewHolder;
        // The event fires only once the adapter reports one row, so a bind while it reports zero
        // leaves the flag unset for a later try.
        if (!hasTrackedView) {
            if (getItemCount2() == 1) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.ANOTHER_PROFILE_SCREEN_SHOW, "Band type", "Taste Profile");
                hasTrackedView = true;
            }
        }
        // Throws ClassCastException if the listener is not a UserProfileFragment.
        final String logoUrl = ((UserProfileFragment) dataSource).getLogoUrl();
        if (logoUrl != null) {
            // The profile transformation is added before the crop and the bordered one after it;
            // the request is deferred and loaded into the oval header image.
            ImageRequest r = ImageLoader.get().load(logoUrl);
            r.data.transform(PicassoHelper.profileImageTransformation);
            r.deferred = true;
            r.centerCrop();
            r.data.transform(PicassoHelper.borderedProfileImageTransformation);
            r.into((OvalImageView) holder.binding.headerBinding.separator, null);
        } else {
            ((OvalImageView) holder.binding.headerBinding.separator).setImageResource(R.drawable.user_placeholder_round);
        }
        ((ImageView) holder.binding.headerBinding.tag).setVisibility(View.GONE);
        // The featured badge is hidden first and only shown again for featured users, so a
        // recycled holder never keeps a stale badge.
        if (user != null && user.getIs_featured()) {
            ((ImageView) holder.binding.headerBinding.tag).setVisibility(View.VISIBLE);
            ((ImageView) holder.binding.headerBinding.tag).setImageResource(R.drawable.badge_big_featured);
        }
        // With no ratios the bottle group is left as it is; the block below only runs when there
        // is something to draw.
        if (wineTypeRatios.size() > 0) {
            holder.binding.group.setVisibility(View.VISIBLE);
            holder.binding.bottleView.animate().alpha(1.0f);
            holder.binding.recyclerView.animate().alpha(1.0f);
            ArrayList<WineTypeRatioModel> normalizedRatios = new ArrayList<>();
            boolean useDeclaredText = false;
            // Merges rows of the same wine type by summing their ratios and marking the result
            // DECLARED. For example WHITE 0.4, RED 0.35, RED 0.25 becomes WHITE 0.4, RED 0.6; the
            // merged entry keeps the slot of the first RED row, so the list may no longer be
            // sorted.
            for (WineTypeRatioModel wineTypeRatio : wineTypeRatios) {
                // Any declared row, matched without regard to case, switches the footer and list
                // to the declared wording.
                if (wineTypeRatio.getType().equalsIgnoreCase(TypeOf.DECLARED.name())) {
                    useDeclaredText = true;
                }
                int index = -1;
                if (!normalizedRatios.isEmpty()) {
                    for (int i = 0; i < normalizedRatios.size(); i++) {
                        // Wine types are compared by reference, so only the same instance counts
                        // as a match.
                        if (wineTypeRatio.getWineType() == normalizedRatios.get(i).getWineType()) {
                            index = i;
                            break;
                        }
                    }
                }
                if (index >= 0) {
                    normalizedRatios.set(index, new WineTypeRatioModel(wineTypeRatio.getWineType(), wineTypeRatio.getRatio() +
                            normalizedRatios.get(index).getRatio(), TypeOf.DECLARED.name()));
                } else {
                    normalizedRatios.add(wineTypeRatio);
                }
            }

            // Visitors never see the label, footer or subtitle; the owner sees a footer that says
            // whether the shares come from their input or their activity.
            if (useDeclaredText) {
                if (user != null && CoreApplication.getCurrentUserId() == user.getId()) {
                    holder.binding.label.setVisibility(View.VISIBLE);
                    holder.binding.footerText.setVisibility(View.VISIBLE);
                    holder.binding.subtitleView.setVisibility(View.VISIBLE);
                    holder.binding.footerText.setText(R.string.based_on_your_input);
                } else {
                    holder.binding.label.setVisibility(View.GONE);
                    holder.binding.footerText.setVisibility(View.GONE);
                    holder.binding.subtitleView.setVisibility(View.GONE);
                }
            } else {
                if (user != null && CoreApplication.getCurrentUserId() == user.getId()) {
                    holder.binding.label.setVisibility(View.VISIBLE);
                    holder.binding.footerText.setVisibility(View.VISIBLE);
                    holder.binding.footerText.setText(R.string.based_on_your_activity);
                    holder.binding.subtitleView.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.label.setVisibility(View.GONE);
                    holder.binding.footerText.setVisibility(View.GONE);
                    holder.binding.subtitleView.setVisibility(View.GONE);
                }
            }

            // The bottle and the list both get the merged list, so their shares match.
            holder.binding.bottleView.setWineTypePercentages(normalizedRatios);
            WineTypeRatioAdapter adapter = new WineTypeRatioAdapter(normalizedRatios, useDeclaredText);
            holder.binding.recyclerView.setAdapter(adapter);
        }
        // Drops the tabs of categories whose lists are empty; a null list is left alone.
        if (styles != null && styles.isEmpty()) {
            tabsAdapter.removeType(ObjectTypeId.STYLE);
        }
        if (regions != null && regions.isEmpty()) {
            tabsAdapter.removeType(ObjectTypeId.REGION);
        }
        if (grapes != null && grapes.isEmpty()) {
            tabsAdapter.removeType(ObjectTypeId.GRAPE);
        }
        tabsAdapter.notifyDataSetChanged();
        // Tab titles are assigned by position from the key order of the pager's map, which must
        // match the order of its pages.
        final List<ObjectTypeId> types = new ArrayList<>(tabsAdapter.itemsByType.keySet());
        for (int i = 0; i < types.size(); i++) {
            // Tabs that the mediator has not created yet are skipped.
            if (holder.binding.tabLayout.getTabAt(i) != null) {
                TabLayout.Tab tab = holder.binding.tabLayout.getTabAt(i);
                ObjectTypeId objectType = types.get(i);
                String tabTabTitle = "";
                switch (objectType) {
                    case STYLE:
                        tabTabTitle = activity.getString(R.string.styles);
                        break;
                    case REGION:
                        tabTabTitle = activity.getString(R.string.regions);
                        break;
                    case GRAPE:
                        tabTabTitle = activity.getString(R.string.grapes);
                        break;
                }
                tab.setText(tabTabTitle);
            }
        }
        // With no pages left the whole tab strip is hidden rather than shown empty.
        if (tabsAdapter.getItemCount() == 0) {
            holder.binding.tabLayout.setVisibility(View.GONE);
        } else {
            holder.binding.tabLayout.setVisibility(View.VISIBLE);
        }
        int popularStylesCount = 0;
        int rankedStylesCount  = 0;
        String ratedStyleTitle = null;
        int    ratedStyleRatingsCount = 0;
        // An entry whose style level needs more than 99 ratings counts as popular, and the last
        // such entry gives the title and count shown. Otherwise an entry with a limit below 10 and
        // at most 100 ratings counts as ranked. Thresholds 150, then 50 with limit 3 and 40
        // ratings, give one popular and one ranked.
        for (Object item : ratings) {
            final WineStyleContainer.WineStyleEntry entry = (WineStyleContainer.WineStyleEntry) item;
            if (entry.findWineStyleLevel() != null && entry.findWineStyleLevel().getThresholds_ratings_count() > 99) {
                ratedStyleTitle = entry.findWineStyleLevel().getName();
                ratedStyleRatingsCount = entry.findWineStyleLevel().getThresholds_ratings_count();
                popularStylesCount++;
            } else if (entry.limit != null && entry.limit < 10 && entry.ratingsCount <= 100) {
                rankedStylesCount++;
            }
        }
        final TextView ratedStylesView = (TextView) holder.binding.sheetBinding.stylesCount;
        // The underline marks the styles count as a tappable link.
        ratedStylesView.setPaintFlags(ratedStylesView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The sheet views are only ever made visible here, so with no popular styles they keep
        // whatever visibility they already have.
        if (popularStylesCount > 0) {
            holder.binding.titleView.setVisibility(View.VISIBLE);
            ((ConstraintLayout) holder.binding.sheetBinding.content).setVisibility(View.VISIBLE);
            ((TextView) holder.binding.sheetBinding.styleName).setText(ratedStyleTitle);
            ((TextView) holder.binding.sheetBinding.ratingsCount).setText(String.format("(%s)", activity.getResources().getQuantityString(R.plurals.x_ratings, ratedStyleRatingsCount, ratedStyleRatingsCount)));
            ((TextView) holder.binding.sheetBinding.stylesCount).setText(activity.getResources().getQuantityString(R.plurals.x_styles, popularStylesCount, popularStylesCount));
        }
        holder.binding.itemBinding.titleView.setPaintFlags(holder.binding.itemBinding.titleView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        if (rankedStylesCount > 0) {
            holder.binding.titleView.setVisibility(View.VISIBLE);
            ((ConstraintLayout) holder.binding.itemBinding.content).setVisibility(View.VISIBLE);
            // Assumes the user has an address; its country code names the heading and picks the
            // flag.
            final String countryCode = user.getAddress().country;
            holder.binding.itemBinding.subtitleView.setText(activity.getString(R.string.top_ten_in_heading, CountryRepository.getCountryNameByCode(countryCode)));
            ((ImageView) holder.binding.itemBinding.imageTop).setImageDrawable(ViewUtils.getCountryFlagDrawable(activity, countryCode));
            holder.binding.itemBinding.titleView.setText(activity.getResources().getQuantityString(R.plurals.x_styles, rankedStylesCount, rankedStylesCount));
        }
    }

    /**
     * Returns rather than throws, so callers write "throw missingView(...)"; the message carries
     * the full resource name of the missing id.
     */
    private static NullPointerException missingView(final View root, final int id)
    {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Reports one row when any of styles, regions, grapes or ratios has content, and zero when all
     * are null or empty.
     */
    @Override public final int getItemCount2()
    {
        if ((styles == null || styles.isEmpty()) && (regions == null || regions.isEmpty()) && (grapes == null || grapes.isEmpty()) && (wineTypeRatios == null || wineTypeRatios.isEmpty())) {
            return 0;
        }
        return 1;
    }

    /**
     * Wraps the root frame of the binding as the item view, so the binding outlives each bind
     * call.
     */
    public static final class TasteProfileViewHolder extends RecyclerView.ViewHolder
    {

        public final FilledBottleBinding binding;

        public TasteProfileViewHolder(final FilledBottleBinding binding)
        {
            super(binding.frame);
            this.binding = binding;
        }

    }

}
