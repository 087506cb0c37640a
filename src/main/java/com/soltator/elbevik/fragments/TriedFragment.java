/*
 * Lists the styles, regions or grapes a user has rated, as a BaseUPPFragment page. newInstance
 * stores the object type and user id in the arguments, and loadItems runs the rated-style,
 * rated-region or rated-grape query by that type. onCreateView sets the empty-state texts, gives
 * the adapter the user id and builds a section-header decoration. A new section starts wherever an
 * entry's wine style level differs from the previous one, and each section is labeled and colored
 * by level id. refreshData attaches that decoration only when some entry has at least 6 ratings.
 * It also sets the adapter's browse type when the current user views their own non-empty list.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.market.section.WinePreferenceQueries;
import decorations.SectionHeaderItemDecoration;
import app.elbevik.fragments.WineStyleContainer.WineStyleEntry;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.models.ColorSet;

import java.util.List;

public class TriedFragment extends BaseUPPFragment {
    
    /**
     * The "arg_user_id" value is read back in refreshData, loadItems and onCreateView.
     */
    public static TriedFragment newInstance(ObjectTypeId objectType, long userId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("object_type_id", objectType);
        bundle.putLong("arg_user_id", userId);
        TriedFragment fragment = new TriedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void refreshData() {
        boolean hasRatedEnough = false;
        // Scans the adapter's items while holding the adapter's lock; one entry with ratingsCount
        // of 6 or more is enough. Every item must be a WineStyleEntry for the cast.
        synchronized (adapter) {
            for (Object item : adapter.items) {
                if (((WineStyleEntry) item).ratingsCount >= 6) {
                    hasRatedEnough = true;
                    break;
                }
            }
        }
        if (hasRatedEnough) {
            // Removing first means a repeated refreshData never attaches the decoration twice.
            recyclerView.removeItemDecoration(sectionHeaderDecoration);
            recyclerView.addItemDecoration(sectionHeaderDecoration);
        }
        long userId = getArguments().getLong("arg_user_id");
        // Applies only to the three listed types, to the current user's own profile and to a
        // non-empty list; for example, viewing another user's rated grapes leaves browseType
        // unchanged.
        if ((ObjectTypeId.STYLE.equals(objectType) || ObjectTypeId.REGION.equals(objectType) || ObjectTypeId.GRAPE.equals(objectType)) && CoreApplication.getCurrentUserId() == userId && adapter.getItems() != null && adapter.getItems().size() > 0) {
            adapter.browseType = objectType;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean isPreferenceMode() {
        return false;
    }

    @Override
    public final List<WineStyleEntry> loadItems(ObjectTypeId objectType) {
        long userId = getArguments().getLong("arg_user_id");
        // STYLE and REGION have their own queries, while GRAPE and any other type use the grape
        // query.
        switch (objectType) {
            case STYLE:
                return WinePreferenceQueries.listRatedStyles(userId);
            case REGION:
                return WinePreferenceQueries.listRatedRegions(userId);
            default:
                return WinePreferenceQueries.listRatedGrapes(userId);
        }
    }

    public SectionHeaderItemDecoration sectionHeaderDecoration;
    
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // The layout inflated by the base class must contain empty_headline and empty_message.
        TextView emptyHeadline = inflate.findViewById(R.id.empty_headline);
        TextView emptyMessage = inflate.findViewById(R.id.empty_message);
        emptyHeadline.setText(R.string.you_havent_rated_any_wine_yet);
        emptyMessage.setText(R.string.remember_to_rate_the_wines_you_drink);
        long userId = getArguments().getLong("arg_user_id");
        adapter.userId = userId;
        // Created here and attached in refreshData, so refreshData depends on onCreateView having
        // run first.
        sectionHeaderDecoration =
                new SectionHeaderItemDecoration(
                        getResources().getDimensionPixelSize(R.dimen.section_header_top_height),
                        new SectionHeaderItemDecoration.SectionIndexer() {
                            @Override
                            public boolean isSectionStart(int position) {
                                // A position starts a section when it is the first item, or when
                                // this entry or the previous one has a level and the two levels
                                // are not equal. No item, or no level on either entry, means no
                                // start. For example, levels A, A, B give starts at positions 0
                                // and 2.
                                WineStyleEntry style = adapter.getItemAt(position);
                                if (style != null && position != -1) {
                                        if (position == 0) {
                                            return true;
                                        } else {
                                            WineStyleEntry entryBefore = adapter.getItemAt(position - 1);
                                            if ((entryBefore != null  && entryBefore.findWineStyleLevel() != null) || (style != null && style.findWineStyleLevel() != null)) {
                                            return entryBefore == null || entryBefore.findWineStyleLevel() == null || !entryBefore.findWineStyleLevel().equals(style.findWineStyleLevel());
                                            }
                                    }
                                }
                                return false;
                            }

                            @Override
                            public SpannableString getSectionLabel(int position) {
                                WineStyleEntry entry = adapter.getItemAt(position);
                                if (entry != null && entry.findWineStyleLevel() != null) {
                                    String labelRating = entry.findWineStyleLevel().getName();
                                    int rating = entry.findWineStyleLevel().getThresholds_ratings_count();
                                    // The level id picks the tint and icon: id 4 has no tint, ids
                                    // 3 and 2 and any other id each have their own color and icon.
                                    // The level's name and its ratings threshold are passed to
                                    // buildRatingLabel.
                                    switch (entry.findWineStyleLevel().getId().intValue()) {
                                        case 4 : return buildRatingLabel(getContext(), null, R.drawable.ic_winner_16dp, labelRating, rating);
                                        case 3 : return buildRatingLabel(getContext(), R.color.casetta_light, R.drawable.ic_honour_16, labelRating, rating);
                                        case 2 : return buildRatingLabel(getContext(), R.color.cork_light, R.drawable.ic_handpicked_16dp, labelRating, rating);
                                        default : return buildRatingLabel(getContext(), R.color.barrel_light, R.drawable.ic_corkscrew_16dp, labelRating, rating);
                                    }
                                }
                                // An entry without a level gets a label with no text.
                                return new SpannableString("");
                            }

                            @Override
                            public ColorSet getSectionColor(int position) {
                                WineStyleEntry entry = adapter.getItemAt(position);
                                if (entry != null && entry.findWineStyleLevel() != null) {
                                    // Uses the same id mapping as the label to pick the section's
                                    // color set; a missing entry or level gives TRANSPARENT.
                                    switch (entry.findWineStyleLevel().getId().intValue()) {
                                        case 4 : return ColorSet.GRAPEVINE;
                                        case 3 : return ColorSet.CASETTA;
                                        case 2 : return ColorSet.CORK;
                                        default : return ColorSet.BARREL;
                                    }
                                }
                                return ColorSet.TRANSPARENT;
                            }

                            @Override
                            public void onSectionInvalidated() {

                            }
                        }, com.soltator.views.R.layout.header_style_section);
        return inflate;
    }
}
