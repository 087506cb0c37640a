/*
 * Taste profile tab listing the styles, regions or grapes that
 * WinePreferenceQueries.listInterestedItems returns for the current user. loadItems picks the item
 * table, the user link table and its id column for the object type and passes them to that query.
 * onCreateView replaces the base empty texts with type-specific prompts. isPreferenceMode returns
 * true, which the base uses to set adapter.showNonRatingSource.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.elbevik.R;

import app.market.section.WinePreferenceQueries;

import java.util.List;

import app.elbevik.fragments.WineStyleContainer;

import app.database.AppDatabaseHelper;

public class LikeFragment extends BaseUPPFragment {
  public static final int DEFAULT_VALUE = 0;

  @Override
  public final List<WineStyleContainer.WineStyleEntry> loadItems(ObjectTypeId objectType) {
    List<WineStyleContainer.WineStyleEntry> items;
    // Each branch uses the current user id rather than an argument. The default branch covers
    // GRAPE and any other type, so all of them query the grape tables.
    switch (objectType) {
      case STYLE:
        items = WinePreferenceQueries.listInterestedItems(
            AppDatabaseHelper.getWineStyleDao2().getTablename(),
            AppDatabaseHelper.getUserWineStyleDao2().getTablename(),
            UserWineStyleDao.Properties.Style_id.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.STYLE
        );
        break;
      case REGION:
        items = WinePreferenceQueries.listInterestedItems(
            AppDatabaseHelper.getRegionDao2().getTablename(),
            AppDatabaseHelper.getUserRatedRegionDao2().getTablename(),
            UserRatedRegionDao.Properties.RegionId.columnName,
            CoreApplication.getCurrentUserId(), ObjectTypeId.REGION);
        break;
      default:
        items = WinePreferenceQueries.listInterestedItems(
            AppDatabaseHelper.getGrapeDao2().getTablename(),
            AppDatabaseHelper.getUserRatedGrapeDao2().getTablename(),
            UserRatedGrapeDao.Properties.GrapeId.columnName,
            CoreApplication.getCurrentUserId(), ObjectTypeId.GRAPE);
        break;
    }
    return items;
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View tabContent = super.onCreateView(inflater, container, savedInstanceState);
    final TextView emptyHeadline = tabContent.findViewById(R.id.empty_headline);
    final TextView emptyMessage = tabContent.findViewById(R.id.empty_message);
    // Read again from the same argument that the base stored in its objectType field.
    ObjectTypeId objectType = (ObjectTypeId)getArguments().getSerializable("object_type_id");
    // There is no default case, so a type other than these three keeps the layout's own texts.
    switch (objectType) {
      case STYLE:
        emptyHeadline.setText(R.string.know_some_styles_you_like);
        emptyMessage.setText(R.string.add_styles_you_like);
        break;
      case REGION:
        emptyHeadline.setText(R.string.know_some_regions_you_like);
        emptyMessage.setText(R.string.add_regions_you_like);
        break;
      case GRAPE:
        emptyHeadline.setText(R.string.know_some_grapes_you_like);
        emptyMessage.setText(R.string.add_grapes_you_like);
        break;
    }
    return tabContent;
  }

  @Override public final void refreshData() {

  }

  /**
   * Read by the base onCreateView, so this tab's adapter always gets showNonRatingSource set to
   * true.
   */
  @Override public final boolean isPreferenceMode() {
    return true;
  }
}
