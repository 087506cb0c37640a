/*
 * Base tab for taste profile lists. It inflates the list layout, configures a per-fragment
 * BrowsableItemsAdapter from the "object_type_id" argument and the current user, and shows an
 * empty headline and message while the adapter has no items. An AdapterDataObserver registered in
 * onCreateView keeps those empty views in step with the adapter and is removed in onDestroyView.
 * Subclasses supply loadItems and refreshData and may override isPreferenceMode. onResume hands a
 * UiRunnable for this fragment to a single thread executor, and buildRatingLabel builds the
 * icon-and-count header text used by subclasses.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.SingleThreadExecutor;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.views.SpannableTextView;

import compat.ColorResources.DrawableLoader;

import compat.ColorResources;

import java.util.List;

import fonts.FontLoader;

import decorations.DividerDecoration;

import tasks.UiRunnable;

import app.elbevik.fragments.WineStyleContainer;

import app.adapters.BrowsableItemsAdapter;

public abstract class BaseUPPFragment extends Fragment {

  public RecyclerView recyclerView;
  public ObjectTypeId objectType;
  /**
   * Created once per fragment and kept across view recreation; the flag is true only for
   * TriedFragment instances.
   */
  public final BrowsableItemsAdapter adapter = new BrowsableItemsAdapter(this instanceof TriedFragment);
  public SingleThreadExecutor executor = new SingleThreadExecutor();

  public RecyclerView.AdapterDataObserver adapterObserver;

  /**
   * Puts the icon in an ImageSpan over index 0 and a medium typeface over indexes 1 to
   * label.length()+2; for example, a label of "Rioja" gives 1 to 7. A null tintResId leaves the
   * drawable's own colours.
   */
  public static SpannableString buildRatingLabel(Context context, Integer tintResId, int iconResId, String label, int ratingCount) {
    SpannableString quantity = new SpannableString(d_2.n("  ", label, " ").append(context.getResources().getQuantityString(R.plurals.dot_x_ratings,
        ratingCount, ratingCount)).toString());
    quantity.setSpan(new SpannableTextView.CustomTypefaceSpan(FontLoader.getFont(context, R.font.graphik_medium)),
        1, label.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    Drawable drawable = DrawableLoader.getDrawable(context, iconResId);
    if (tintResId != null) {
      drawable.setTint(ColorResources.ColorResolver.getColor(context, tintResId));
    }
    // An ImageSpan draws its drawable within its bounds, so without this the icon would have no
    // size.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    quantity.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    return quantity;
  }

  @Override public synchronized View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View tabContent = inflater.inflate(R.layout.fragment_taste_profile_data, container, false);
    recyclerView = tabContent.findViewById(R.id.taste_profile_data);

    // A missing argument makes the switch below throw NullPointerException.
    objectType = (ObjectTypeId)getArguments().getSerializable("object_type_id");
    // isPreferenceMode is a virtual call, so each subclass's override decides this value.
    adapter.showNonRatingSource = isPreferenceMode();
    adapter.activity = getActivity();

    // Must come before setAdapter, because RecyclerView.Adapter refuses to change stable ids once
    // observers are registered.
    adapter.setHasStableIds(true);
    // Subclasses that show another user replace this after super returns, as AchievementsFragment
    // does.
    adapter.userId = CoreApplication.getCurrentUserId();
    adapter.detailType = objectType;
    recyclerView.setAdapter(adapter);

    final TextView emptyHeadline = tabContent.findViewById(R.id.empty_headline);
    final TextView emptyMessage = tabContent.findViewById(R.id.empty_message);
    // Checked once here; the observer below keeps both views updated afterwards.
    emptyHeadline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    emptyMessage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

    // Set drawable depending on tried or want to try look
    final int tabIcon;
    boolean isTriedTab = this instanceof TriedFragment;
    // STYLE and any type other than REGION and GRAPE fall through to the style icons.
    switch (objectType) {
      case REGION:
        tabIcon = isTriedTab ? R.drawable.regions_ratings : R.drawable.regions_preferences;
        break;
      case GRAPE:
        tabIcon = isTriedTab ? R.drawable.grapes_ratings : R.drawable.grapes_preferences;
        break;
      default:
        tabIcon = isTriedTab ? R.drawable.styles_ratings : R.drawable.styles_preferences;
        break;
    }
    emptyHeadline.setCompoundDrawablesWithIntrinsicBounds(0, tabIcon, 0, 0);

    // Every overridden callback re-checks the item count, so inserts, removals and changes all
    // toggle the empty views; moves leave the count unchanged.
    adapterObserver = new RecyclerView.AdapterDataObserver() {

      @Override public void onChanged() {
        emptyHeadline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        emptyMessage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
      }

      @Override public void onItemRangeInserted(int positionStart, int itemCount) {
        emptyHeadline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        emptyMessage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
      }

      @Override public void onItemRangeChanged(int positionStart, int itemCount) {
        emptyHeadline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        emptyMessage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
      }

      @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
        emptyHeadline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        emptyMessage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
      }
    };
    adapter.registerAdapterDataObserver(adapterObserver);

    final DividerDecoration dividerItemDecoration = new DividerDecoration(getActivity());
    dividerItemDecoration.setDrawable(ColorResources.DrawableResolver.getDrawable(getContext(), R.drawable.glass_backdrop_divider));
    recyclerView.addItemDecoration(dividerItemDecoration);

    return tabContent;
  }

  @Override public final void onResume() {
    super.onResume();
    // Runs on every resume, not only the first, using this fragment's own single thread executor.
    executor.execute(new UiRunnable(this, 16));
  }

  @Override public final void onStart() {
    super.onStart();
    // Null until onCreateView has run.
    if (recyclerView != null) {
      recyclerView.scrollToPosition(0);
    }
  }

  @Override public void onDestroyView() {
    // The adapter outlives the view, so a registered observer would keep updating the old
    // TextViews, and another one would be added on each recreation. Setting the field to null
    // makes a repeat call do nothing.
    if (adapterObserver != null) {
      adapter.unregisterAdapterDataObserver(adapterObserver);
      adapterObserver = null;
    }
    super.onDestroyView();
  }

  public abstract void refreshData();

  public abstract List<WineStyleContainer.WineStyleEntry> loadItems(ObjectTypeId objectType);

  /**
   * True for every subclass except AchievementsFragment; LikeFragment and DislikeFragment override
   * it with fixed values.
   */
  public boolean isPreferenceMode() {
    return !(this instanceof AchievementsFragment);
  }
}
