/*
 * Routes clicks from several unrelated screens through one View.OnClickListener: the constructor
 * stores an integer kind and three untyped objects, and onClick switches on kind and casts the
 * objects to what that branch expects, so callers must pass them in the order each case reads
 * them. Kinds 0 to 5 open an FAQ entry, open an address-field picker, open a subscription screen,
 * submit taste structure feedback, clear an explore search, and expand or collapse a region row.
 * Any other kind records a negative preference suggestion. Nothing is shared between instances;
 * each branch reads and writes only state held by the objects it was given.
 */
package app.ixdatix;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.checkout.activities.FieldTypeListActivity;
import com.soltator.checkout.activities.FieldTypeListActivityWithBottomSheetBehaviour;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.FieldListEntry;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.TasteCharacteristicsStructureFeedbackFragment;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendSignalWorker;
import com.soltator.workers.SubmitTasteCharacteristicsWorker;

import app.analytics.event.Analytics;
import app.adapters.ExploreResultsAdapter;
import app.adapters.RegionListAdapter;
import app.checkout2.AddressFieldKeys;
import app.database.AppDatabaseHelper;
import app.faq.FaqQuestion;
import app.market.BaseBandAdapter;
import app.market.bands.PreferenceSuggestionsBand;
import app.elbevik.fragments.WineStyleContainer;
import app.misc.Debouncer;
import app.misc.SmartOrderManager;
import app.profile.ProfileAdapter;
import app.analytics.AnalyticsSource;
import app.storage.ServiceLocator;
import app.solbenor.TasteStateHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Click listener shared by several screens; {@link #kind} selects the action and
 * the three objects carry the state that action needs.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 5 have their own case and every other value falls
     * to the default branch, so an unknown kind is handled as a preference-suggestion tap rather
     * than ignored.
     */
    public final int kind;

    /**
     * Their runtime types depend on kind; for kind 0 they are the FAQ adapter, the tapped
     * FaqQuestion and its view holder. A mismatched type makes the casts in onClick throw
     * ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                IxdaTixFaqAdapter adapter = (IxdaTixFaqAdapter) first;
                FaqQuestion item = (FaqQuestion) second;
                IxdaTixFaqAdapter.FaqViewHolder holder = (IxdaTixFaqAdapter.FaqViewHolder) third;
                // Logs the tap before navigating, tagging it with the adapter's club id and the
                // question text.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
                        "Club ID", Long.valueOf(adapter.clubId),
                        "Type", "Signup",
                        "Page", "Price and payment",
                        "Action", item.text);
                Intent intent = new Intent();
                // The target activity is named by a class string, so it is resolved only at
                // runtime against the holder's context; the whole FAQ list goes along with the
                // selected item.
                intent.setClassName(holder.itemView.getContext(), "com.soltator.elbevik.activities.IxdaTixFAQActivity");
                intent.putExtra("wine_club_id", adapter.clubId);
                // The cast requires the adapter's list to be Serializable at runtime; a list type
                // that is not Serializable throws ClassCastException here.
                intent.putExtra("WINE_CLUB_FAQS", (Serializable) adapter.items);
                intent.putExtra("SELECTED_WINE_CLUB_FAQ", item);
                holder.itemView.getContext().startActivity(intent);
                break;
            }

            case 1: {
                AddressFieldKeys fieldKeys = (AddressFieldKeys) first;
                Field field = (Field) second;
                String fieldKey = (String) third;
                // The field's own list is the default source of picker options.
                ArrayList<HashMap<String, String>> entries = field.list.entries;
                String title = field.title;
                // The state picker is always shown; other fields only when there is a choice
                boolean stateFieldHasEntries = false;
                // For the state field, a non-empty availableLocationsList replaces the default
                // entries; the flag is set either way, so the state picker opens even with a
                // single entry.
                if ("state".equals(fieldKey)) {
                    FieldListEntry listEntry = field.availableLocationsList;
                    if ((listEntry != null) && (listEntry.entries != null) && !listEntry.entries.isEmpty()) {
                        entries = field.availableLocationsList.entries;
                    }
                    stateFieldHasEntries = true;
                }
                // Example: a non-state field with one entry opens nothing and with two it opens a
                // picker; a state field with one entry still opens, but a null entry list never
                // does.
                if (entries != null && (stateFieldHasEntries || entries.size() > 1)) {
                    // Lists under 10 entries use the bottom-sheet variant: 9 entries give the
                    // bottom sheet, 10 give the full-screen list.
                    Intent type = (entries.size() < 10) ? new Intent(fieldKeys.activity, FieldTypeListActivityWithBottomSheetBehaviour.class) : new Intent(fieldKeys.activity, FieldTypeListActivity.class);
                    type.putExtra("ARG_FIELD_KEY", fieldKey);
                    type.putExtra("ARG_FIELD_TITLE", title);
                    // Entries travel as a JSON string, and the currently selected key is read from
                    // fieldKeys so the picker receives it.
                    type.putExtra("ARG_LIST_ENTRIES", new Gson().toJson(entries));
                    type.putExtra("ARG_SELECTED_KEY", fieldKeys.getSelectedKey(fieldKey));
                    // Request code 1001 routes the picker's result back to fieldKeys.activity.
                    fieldKeys.activity.startActivityForResult(type, 1001);
                    break;
                }
                break;
            }

            case 2: {
                ProfileAdapter profileAdapter = (ProfileAdapter) first;
                IxdaTix ixdaTix = (IxdaTix) second;
                IxdaTixSubscriptionInfo info = (IxdaTixSubscriptionInfo) third;
                // Each status attribute is null-guarded separately, so a missing subscription
                // status, previous or next box, or box status is logged as null instead of
                // throwing.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_ACTION, "Band type", "Wine Club", "Club ID", ixdaTix.id, "Subscription status", (info.status == null) ? null : info.status.getTrackingName(), "Previous box status", (info.boxPrevious == null || info.boxPrevious.status == null) ? null : info.boxPrevious.status.getTrackingName(), "Next box status", (info.boxNext == null || info.boxNext.status == null) ? null : info.boxNext.status.getTrackingName(), "Action", "Open");
                // The intent is built from the fragment's context but started from its activity,
                // so the fragment must be attached for both to be non-null.
                Context context = profileAdapter.fragment.getContext();
                Intent intent = new Intent(context, IxdaTixSubscriptionManagementActivity.class);
                intent.putExtra("wine_club_id", ixdaTix.id);
                profileAdapter.fragment.getActivity().startActivity(intent);
                break;
            }

            case 3: {
                TasteCharacteristicsStructureFeedbackFragment fragment = (TasteCharacteristicsStructureFeedbackFragment) first;
                List rows = (List) second;
                Vintage vintage = (Vintage) third;
                // Each row writes the field matching its kind, so a later row of the same kind
                // overwrites an earlier one, and a field with no row keeps the Structure default.
                TasteCharacteristics.Structure structure = new TasteCharacteristics.Structure();
                Iterator it = rows.iterator();
                while (it.hasNext()) {
                    TasteCharacteristicsStructureFeedbackFragment.StructureRow structureRow = (TasteCharacteristicsStructureFeedbackFragment.StructureRow) it.next();
                    switch (structureRow.kind) {
                        case INTENSITY:
                            structure.intensity = structureRow.value;
                            break;
                        case TANNIN:
                            structure.tannin = structureRow.value;
                            break;
                        case SWEETNESS:
                            structure.sweetness = structureRow.value;
                            break;
                        case FIZZINESS:
                            structure.fizziness = structureRow.value;
                            break;
                        case ACIDITY:
                            structure.acidity = structureRow.value;
                            break;
                    }
                }
                // Without a local user vintage, one is created and inserted first, because both
                // the worker's unique name and its input need the local user vintage id.
                if (fragment.localUserVintageId == null) {
                    UserVintage useVintage = new UserVintage();
                    useVintage.setUser_id(CoreApplication.getCurrentUserId());
                    useVintage.setVintage_id(Long.valueOf(fragment.vintageId));
                    useVintage.setCreated_at(new Date());
                    // Links the new user vintage to the label scan that ServiceLocator finds for
                    // this vintage; getLocal_id is called on that result directly.
                    useVintage.setLocal_label_id(ServiceLocator.findLabelScan(vintage).getLocal_id());
                    // The DAO insert returns the new row id, which becomes the fragment's local
                    // user vintage id.
                    long userVintageId = AppDatabaseHelper.getUserVintageDao().insert(useVintage);
                    fragment.localUserVintageId = Long.valueOf(userVintageId);
                    TasteCharacteristicsStructureFeedbackFragment.FeedbackCallback feedbackCallback = fragment.callback;
                    if (feedbackCallback != null) {
                        // The callback is cast to VintageActivityCallback, so any other
                        // FeedbackCallback implementation fails here.
                        ActivityScrollHelper.VintageActivityCallback vintageActivityCallback = (ActivityScrollHelper.VintageActivityCallback) feedbackCallback;
                        ActivityScrollHelper activityScrollHelper = vintageActivityCallback.host;
                        // The screen adopts the new user vintage only if it has none yet
                        if (activityScrollHelper.userVintage == null) {
                            activityScrollHelper.userVintage = useVintage;
                            activityScrollHelper.localUserVintageId = useVintage.getLocal_id();
                            ActivityScrollHelper helper = vintageActivityCallback.host;
                            // Copies the id into the taste state holder and redraws the whole
                            // list.
                            helper.tasteStateHolder.localUserVintageId = helper.localUserVintageId;
                            helper.adapter.notifyDataSetChanged();
                        }
                    }
                }
                if (fragment.isStructureFeedback) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT);
                } else {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.TASTE_SUMMARY_EDIT_SUBMIT);
                }
                long vintageId = fragment.vintageId;
                Long localUserVintageId = fragment.localUserVintageId;
                // Worker input holds the vintage id, the local user vintage id and the serialized
                // structure under "body".
                HashMap hashMap = new HashMap();
                hashMap.put("vintage id", Long.valueOf(vintageId));
                hashMap.put("local user vintage id", localUserVintageId);
                byte[] bytes = ConnectedWorker.serialize(structure);
                // Worker input data holds byte arrays in boxed form
                Byte[] boxedBytes = new Byte[bytes.length];
                for (int i = 0; i < bytes.length; i++) {
                    boxedBytes[i] = bytes[i];
                }
                hashMap.put("body", boxedBytes);
                Data inputData = new Data(hashMap);
                Data.toByteArrayInternal(inputData);
                // The unique work name includes the local user vintage id and the policy is
                // REPLACE, so a second submission for the same user vintage replaces one still
                // pending; id 42 gives the name SubmitTasteCharacteristicsWorker42.
                ConnectedWorker.enqueueWork("SubmitTasteCharacteristicsWorker" + localUserVintageId, inputData, SubmitTasteCharacteristicsWorker.class, ExistingWorkPolicy.REPLACE);
                TasteCharacteristicsStructureFeedbackFragment.FeedbackCallback feedbackCallback2 = fragment.callback;
                if (feedbackCallback2 != null) {
                    ActivityScrollHelper.VintageActivityCallback vintageActivityCallback = (ActivityScrollHelper.VintageActivityCallback) feedbackCallback2;
                    // Right after enqueueing, the host's taste state is marked dirty, its items
                    // are dropped, pending is reset to committed, and it is flagged submitted with
                    // the new structure before the host refreshes.
                    TasteStateHolder.TasteState tasteState = vintageActivityCallback.host.tasteStateHolder.state;
                    tasteState.dirty = true;
                    tasteState.items.clear();
                    tasteState.pending = tasteState.committed;
                    ActivityScrollHelper activityScrollHelper = vintageActivityCallback.host;
                    TasteStateHolder.TasteState tasteState2 = activityScrollHelper.tasteStateHolder.state;
                    tasteState2.submitted = true;
                    tasteState2.structure = structure;
                    activityScrollHelper.refreshTasteState();
                }
                // Dismisses the fragment last, after all of its fields have been read.
                fragment.dismiss();
                break;
            }

            case 4: {
                ExploreResultsAdapter adapter = (ExploreResultsAdapter) first;
                ExploreResultsAdapter.FilterHeaderHolder holder = (ExploreResultsAdapter.FilterHeaderHolder) second;
                Debouncer debouncer = (Debouncer) third;
                // Empties the text box and the adapter's searched terms, then hands an empty query
                // to the debouncer with the flag true.
                holder.searchEditText.setText("");
                adapter.searchedTexts.clear();
                debouncer.scheduleCallback("", true);
                break;
            }

            case 5: {
                RegionListAdapter adapter = (RegionListAdapter) first;
                RegionListAdapter.RegionViewHolder holder = (RegionListAdapter.RegionViewHolder) second;
                ViewGroup parent = (ViewGroup) third;
                // regionItem.position counts the children currently expanded under this row; zero
                // means collapsed.
                int adapterPosition = holder.getAdapterPosition();
                RegionListAdapter.RegionItem regionItem = adapter.getItem(adapterPosition);
                if (regionItem.position > 0) {
                    // Collapse: drop the subregions shown below this row
                    holder.subRegionsView.setText(parent.getContext().getResources().getQuantityString(R.plurals.show_x_subregions, regionItem.subregionCount, Integer.valueOf(regionItem.subregionCount)));
                    // Removes that many items after the row and announces the range starting one
                    // past it: row 4 with 3 children shown removes rows 5 to 7.
                    adapter.removeItems(adapterPosition, regionItem.position);
                    adapter.notifyItemRangeRemoved(adapterPosition + 1, regionItem.position);
                    regionItem.position = 0;
                    break;
                } else {
                    // Expand: insert the child regions, sorted by name, below this row
                    holder.subRegionsView.setText(parent.getContext().getResources().getQuantityString(R.plurals.hide_x_subregions, regionItem.subregionCount, Integer.valueOf(regionItem.subregionCount)));
                    // Smoothly scrolls the tapped row into view with the adapter's scroller before
                    // the children are inserted.
                    adapter.scroller.setTargetPosition(adapterPosition);
                    RecyclerView.LayoutManager layoutManager = adapter.recyclerView.getLayoutManager();
                    layoutManager.startSmoothScroll(adapter.scroller);
                    // Loads the regions whose Parent_id equals the tapped item's timestamp value,
                    // ordered by name ascending.
                    QueryBuilder queryBuilder = AppDatabaseHelper.getRegionDao().queryBuilder();
                    WhereCondition parentCondition = RegionDao.Properties.Parent_id.eq(regionItem.ratingItem.timestamp);
                    queryBuilder.where(parentCondition, new WhereCondition[0]);
                    queryBuilder.orderCustom(RegionDao.Properties.Name, "ASC");
                    List<Region> queryResult = (List<Region>) queryBuilder.list();
                    Iterator it2 = queryResult.iterator();
                    int positionToInsert = adapterPosition;
                    int count = 0;
                    while (it2.hasNext()) {
                        Region region = (Region) it2.next();
                        int numRegionsInserted = count + 1;
                        // Each child goes right after the row plus those already inserted: for row
                        // 4 the children land at 5, 6 and 7, and position ends at 3.
                        int modelPosition = positionToInsert + count + 1;
                        // A region with no entry in ratingsById is shown with rating 0 and count
                        // 0.
                        WineStyleContainer.WineStyleEntry existingRating = (WineStyleContainer.WineStyleEntry) adapter.ratingsById.get(region.getId());
                        WineStyleContainer.WineStyleEntry wineStyleItem = new WineStyleContainer.WineStyleEntry(region.getId(), region.getName(), (existingRating == null) ? 0.0f : existingRating.rating, (existingRating == null) ? 0 : existingRating.ratingsCount, TypeOf.INFERRED, regionItem.ratingItem.description, region.getId());
                        long rootsId = regionItem.ratingItem.wineId;
                        // Child items are built with type value 3 and the tapped item as their
                        // parent.
                        RegionListAdapter.RegionItem newRegionItem = new RegionListAdapter.RegionItem(3, regionItem, 0, wineStyleItem);
                        // Both lists get the child at the same index inside one lock on the
                        // adapter.
                        synchronized (adapter) {
                            adapter.allItems.add(modelPosition, newRegionItem);
                            adapter.visibleItems.add(modelPosition, newRegionItem);
                        }
                        regionItem.position++;
                        count = numRegionsInserted;
                    }
                    // One range notification covers every inserted child; with no children a count
                    // of 0 is notified and position stays 0.
                    adapter.notifyItemRangeInserted(adapterPosition + 1, regionItem.position);
                }
                break;
            }

            default: {
                // Reached for every kind other than 0 to 5, with the first object being the
                // suggestion band, then the suggestion and its holder.
                BaseBandAdapter band = (PreferenceSuggestionsBand) first;
                PreferenceSuggestionsBand.PreferenceSuggestion suggestion = (PreferenceSuggestionsBand.PreferenceSuggestion) second;
                PreferenceSuggestionsBand.PreferenceSuggestionHolder suggestionHolder = (PreferenceSuggestionsBand.PreferenceSuggestionHolder) third;

                // Records the tap for smart ordering and analytics, then enqueues the suggestion's
                // negative signal for its backend object id.
                SmartOrderManager.SmartOrderAction.PREFERENCE_BUTTON_TAPPED.apply(AnalyticsSource.PREFERENCE_SUGGESTIONS, band.analytics);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Negative Preference");
                SignalType.Name name = suggestion.negativeSignal;
                Long objectId = suggestion.backend.objectId;
                SendSignalWorker.enqueueSignal(new SignalInput(name, objectId));

                // Stores child 1 on the suggestion model as well as showing it in the holder's
                // flipper.
                suggestion.displayedChild = 1;
                suggestionHolder.flipper.setDisplayedChild(1);
                break;
            }
        }
    }

    /**
     * The argument order puts kind last; all four fields are stored as given and never changed.
     */
    public DispatchingClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
