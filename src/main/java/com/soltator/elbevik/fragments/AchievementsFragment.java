/*
 * Lists a user's top wine styles and groups them into sections by whether an entry has more than
 * 100 ratings. It reuses the base tab layout and adapter. It then sets the adapter's user id from
 * "arg_user_id" and adds a section header decoration whose labels and colours come from the
 * entries. loadItems queries by that same user id and by whether "ARG_ACHIEVEMENT_TYPE" is
 * AMBASSADOR. Because isPreferenceMode is false here, the base sets adapter.showNonRatingSource to
 * false.
 */
package com.soltator.elbevik.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.achievements.AchievementType;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.models.ColorSet;

import app.market.section.WinePreferenceQueries;

import java.util.List;

import app.misc.CountryRepository;

import decorations.SectionHeaderItemDecoration;

import app.elbevik.fragments.WineStyleContainer;

import app.adapters.BrowsableItemsAdapter;

import text.ColorBuilder;

public class AchievementsFragment extends BaseUPPFragment {
  public static final int DEFAULT_VALUE = 0;

  /**
   * Hides the base class field of the same name; onCreateView sets both to the same RecyclerView.
   */
  public RecyclerView recyclerView;

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View tabContent = super.onCreateView(inflater, container, savedInstanceState);

    recyclerView = tabContent.findViewById(R.id.taste_profile_data);
    final BrowsableItemsAdapter adapter = (BrowsableItemsAdapter)recyclerView.getAdapter();
    // The base sets adapter.userId to the current user, so this must run after super for the
    // argument user id to replace it.
    adapter.userId = getArguments().getLong("arg_user_id");

    SectionHeaderItemDecoration sectionDecoration = new SectionHeaderItemDecoration(
        getResources().getDimensionPixelSize(R.dimen.section_header_top_height),
        new SectionHeaderItemDecoration.SectionIndexer() {
          // A section starts at position 0 and wherever an entry crosses the 100-ratings line
          // compared with the one before it. For example, a previous count of 150 and a current
          // count of 80 gives true, while 150 and 120 gives false.
          @Override public boolean isSectionStart(int position) {
            WineStyleContainer.WineStyleEntry current = adapter.getItemAt(position);
            // A null entry never starts a section.
            if (current == null || position == RecyclerView.NO_POSITION) {
              return false;
            }

            if (position == 0) {
              return true;
            }

            WineStyleContainer.WineStyleEntry previous = adapter.getItemAt(position - 1);
            return (previous.ratingsCount > 100) != (current.ratingsCount > 100);
          }

          @Override
          public SpannableString getSectionLabel(int position) {
            final WineStyleContainer.WineStyleEntry wineStyleEntry = adapter.getItemAt(position);
            SpannableString header = null;
            if (wineStyleEntry == null) {
              return new SpannableString("");
            } else if (wineStyleEntry.findWineStyleLevel() != null && wineStyleEntry.ratingsCount > 100) {
              header = buildRatingLabel(getContext(), null, R.drawable.ic_winner_16dp, wineStyleEntry.findWineStyleLevel().getName(), 100);
            } else {
              // The leading spaces leave room for the flag ImageSpan below.
              header = new SpannableString(ColorBuilder.newBuilder("  ").append(getString(R.string.top_ten_in_heading, CountryRepository.getCountryNameByCode(getArguments().getString("country_code")))).toString());

              // Without a country code the label keeps its two plain spaces and gets no flag.
              String countryCode = getArguments().getString("country_code");
              if (countryCode != null) {
                Drawable flagDrawable = com.soltator.views.ViewUtils.getCountryFlagDrawable(getContext(), countryCode);
                flagDrawable.setBounds(0, 0, flagDrawable.getIntrinsicWidth(), flagDrawable.getIntrinsicHeight());

                // The flag span covers only the first of the two leading spaces, so one space
                // stays between the flag and the heading text.
                header.setSpan(new ImageSpan(flagDrawable, DynamicDrawableSpan.ALIGN_CENTER), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
              }
            }
            return header;
          }

          @Override
          public void onSectionInvalidated() {
          }

          // Colour follows the same 100-ratings split as isSectionStart: GRAPEVINE above it,
          // GOLDEN at or below it, and TRANSPARENT when there is no entry.
          @Override public ColorSet getSectionColor(int i) {
            WineStyleContainer.WineStyleEntry wineStyleEntry = adapter.getItemAt(i);
            return wineStyleEntry != null ? (wineStyleEntry.ratingsCount > 100 ? ColorSet.GRAPEVINE : ColorSet.GOLDEN) : ColorSet.TRANSPARENT;
          }
        }, com.soltator.views.R.layout.header_style_section);

    recyclerView.addItemDecoration(sectionDecoration);
    return tabContent;
  }

  @Override public final void refreshData() {}

  /**
   * The flag is true only when the achievement type argument is AMBASSADOR; any other type or a
   * missing argument gives false.
   */
  @Override public final List<WineStyleContainer.WineStyleEntry> loadItems(ObjectTypeId objectType) {
    return WinePreferenceQueries.listTopStyles(getArguments().getLong("arg_user_id"),
        getArguments().getSerializable("ARG_ACHIEVEMENT_TYPE") == AchievementType.AMBASSADOR);
  }
}
