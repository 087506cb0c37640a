/*
 * Bundles several unrelated callbacks in one class: each interface method casts the shared target
 * and argument fields to the types it needs, so an instance is usable only through the callback it
 * was built for, and calling another one casts them to the wrong types. The transaction function
 * loads a batch of stored events for one transport context, then reads their metadata in a second
 * query and merges it into those events. The other methods forward a signal, react to a finished
 * task, handle taste popup menu choices, launch card recognition, update follow state and pass on
 * a chosen style.
 */
package eventstore;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.gms.wallet.PaymentCardRecognitionIntentResponse;
import com.google.firebase.messaging.EnhancedIntentService;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.workers.SendFriendActionWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import app.analytics.event.Analytics;
import busevents.TasteDeletedEvent;
import app.cardscan.GoogleCardScanner;
import collectors.EventRowCollector;
import app.dispatch2.CallbackAdapter;
import friends.ui.SearchUserAdapter;
import app.misc.ActivityResultHelper;
import models.StyleAnswerPreferred;
import resolution.ResolvableException;
import sheets.OptionsSheet;
import signals.Signal;
import signals.SignalValue;
import smartlock.SmartLockCallback;
import styles.StyleAdapter;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import app.solbenor.TasteStateHolder;

import soltator.web.app.R;

public final class EventQueryDelegate implements EventStoreTransaction.Function, Signal.Listener, n8.f_2, PopupMenu.OnMenuItemClickListener, ActivityResultHelper.SuccessCallback, n8.h_2, StyleAdapter.OnStyleClickListener, OptionsSheet.Listener {
    /**
     * Read only by onComplete: 4 selects the intent-service branch and every other value the
     * smart-lock branch; the other callbacks ignore it.
     */
    public final int kind;

    /**
     * First bound object; its type depends on the callback, e.g. the event store transaction for
     * apply or the first listener for onSignal.
     */
    public final Object target;

    /**
     * Second bound object, cast per callback, e.g. the transport context for apply or the intent
     * for kind 4 in onComplete.
     */
    public final Object argument;

    public EventQueryDelegate(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Loads up to one batch of events for a context and attaches their metadata. Events that have
     * metadata are replaced in place by one that carries it, and list order is kept.
     */
    @Override
    public final Object apply(Object obj) {
        EventStoreTransaction eventStoreTransaction = (EventStoreTransaction) this.target;
        TransportContext transportContext = (TransportContext) this.argument;
        SQLiteDatabase db = (SQLiteDatabase) obj;
        ArrayList eventList = new ArrayList<>();
        // Null when the context has no stored row; the event list then stays empty and only the
        // metadata query runs.
        Long contextId = eventStoreTransaction.getTransportContextId(db, transportContext);
        int i = 0;
        if (contextId != null) {
            // The limit string is the configured load batch size, so at most that many rows are
            // read; the collector fills eventList, whose entries are read back as PersistedEvent
            // below.
            EventStoreTransaction.readCursor(db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(eventStoreTransaction.config.getLoadBatchSize())), new EventRowCollector(eventStoreTransaction, eventList, transportContext));
        }
        HashMap map = new HashMap<>();
        // Builds the id list for one metadata query, e.g. ids 3, 7 and 9 give event_id IN (3,7,9);
        // with no events it becomes event_id IN (), which SQLite accepts and which matches
        // nothing.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (; i < eventList.size(); i++) {
            sb.append(((PersistedEvent) eventList.get(i)).getId());
            // A comma goes after every id except the last, so no trailing comma reaches the SQL.
            if (i < eventList.size() - 1) {
                sb.append(',');
            }
        }
        StringBuilder selection = sb.append(')');
        // Results land in map, which is read below as event id to a Set of MetadataEntry; the ids
        // are embedded in the selection, so no bind arguments are passed.
        EventStoreTransaction.readCursor(db.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null), new CallbackAdapter(map, 1));
        ListIterator listIterator = eventList.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent storedEvent = (PersistedEvent) listIterator.next();
            // The long id is boxed to a Long for the lookup; events with no metadata keep their
            // original object.
            if (!map.containsKey(storedEvent.getId())) {
                continue;
            }
            // The stored event is rebuilt from a builder copy with each name and value pair added
            // as metadata.
            EventInternal.Builder eventBuilder = storedEvent.getEvent().toBuilder();
            for (EventStoreTransaction.MetadataEntry entry : (Set<EventStoreTransaction.MetadataEntry>) map.get(storedEvent.getId())) {
                eventBuilder.addMetadata(entry.name, entry.value);
            }
            long id = storedEvent.getId();
            TransportContext eventContext = storedEvent.getTransportContext();
            EventInternal event = eventBuilder.build();
            // Replacing through the iterator swaps the element in place, keeping list order, id
            // and context, without a ConcurrentModificationException.
            listIterator.set(PersistedEvent.create(id, eventContext, event));
        }
        return eventList;
    }

    @Override
    public final void onSignal(SignalValue value) {
        // Both listeners get the same value, first before second; if the first throws, the second
        // is not called.
        Signal.Listener first = (Signal.Listener) this.target;
        Signal.Listener second = (Signal.Listener) this.argument;
        first.onSignal(value);
        second.onSignal(value);
    }

    @Override
    public final void onComplete(n8.l_2 task) {
        switch (this.kind) {
            // Kind 4 hands the bound intent to the service and does not look at the task at all.
            case 4: {
                EnhancedIntentService service = (EnhancedIntentService) this.target;
                Intent intent = (Intent) this.argument;
                service.a(intent);
                return;
            }
            default: {
                SmartLockCallback callback = (SmartLockCallback) this.target;
                Activity activity = (Activity) this.argument;
                // When task.s() is true only onSuccess runs; otherwise the exception from task.n()
                // decides whether a resolution is started, and onFailure runs in either case.
                if (task.s()) {
                    callback.onSuccess();
                } else {
                    Exception exception = task.n();
                    if (exception instanceof ResolvableException) {
                        ResolvableException resolvable = (ResolvableException) exception;
                        try {
                            // The resolution is started from the bound activity with request code
                            // 779; a SendIntentException is only logged.
                            resolvable.startResolutionForResult(activity, 779);
                        } catch (IntentSender.SendIntentException e) {
                            Log.e("b1", "Failed to send resolution.", e);
                        }
                    } else {
                        Log.w("b1", "Save failed");
                    }
                    // Reached after every failure path, including one where a resolution was
                    // started.
                    callback.onFailure();
                }
                return;
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TasteStateHolder tasteStateHolder = (TasteStateHolder) this.target;
        List list = (List) this.argument;
        // Item ids not matched below fall through, and the method still returns true, so every
        // click counts as handled.
        switch (menuItem.getItemId()) {
            case R.id.delete: {
                ActivityScrollHelper activityScrollHelper = (ActivityScrollHelper) tasteStateHolder.host;
                // Delete posts a TasteDeletedEvent for the section's entity, then resets the
                // section's edit state: the changed flag is set, selections cleared, items
                // restored from savedItems and the selected item unset before the view refreshes.
                activityScrollHelper.eventBus.post(new TasteDeletedEvent(activityScrollHelper.tasteSection.entityId));
                TasteStateHolder.TasteState tasteState = activityScrollHelper.tasteSection.editState;
                tasteState.changed = true;
                tasteState.selectedItems.clear();
                tasteState.items = tasteState.savedItems;
                activityScrollHelper.tasteSection.editState.selectedItem = null;
                activityScrollHelper.refresh();
                break;
            }
            case R.id.edit:
                ((ActivityScrollHelper) tasteStateHolder.host).openEditor(false);
                break;
            case R.id.show_average: {
                // Show average and show my input differ only in the showMyInput flag; both use the
                // holder's own state rather than the section's edit state, replace its items with
                // the bound list and refresh the host.
                TasteStateHolder.TasteState tasteState2 = tasteStateHolder.state;
                tasteState2.showMyInput = false;
                tasteState2.changed = true;
                tasteState2.selectedItems.clear();
                tasteStateHolder.state.items = list;
                ((ActivityScrollHelper) tasteStateHolder.host).refresh();
                break;
            }
            case R.id.show_my_input: {
                TasteStateHolder.TasteState tasteState3 = tasteStateHolder.state;
                tasteState3.showMyInput = true;
                tasteState3.changed = true;
                tasteState3.selectedItems.clear();
                tasteStateHolder.state.items = list;
                ((ActivityScrollHelper) tasteStateHolder.host).refresh();
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public final void onSuccess(Object obj) {
        Activity activity = (Activity) this.target;
        GoogleCardScanner googleCardScanner = (GoogleCardScanner) this.argument;
        PaymentCardRecognitionIntentResponse paymentCardRecognitionIntentResponse = (PaymentCardRecognitionIntentResponse) obj;
        // The response's PendingIntent is launched for a result with request code 666, no fill-in
        // intent and no flag changes.
        PendingIntent pendingIntent = paymentCardRecognitionIntentResponse.a;
        try {
            IntentSender intentSender = pendingIntent.getIntentSender();
            activity.startIntentSenderForResult(intentSender, 666, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            // A failed launch is logged under the scanner's tag and not rethrown.
            Log.e(googleCardScanner.tag, "SendIntentException", e);
        }
    }

    @Override
    public final void onSuccess() {
        UserRelationship userRelationship = (UserRelationship) this.target;
        SearchUserAdapter.SearchUserItem searchUserItem = (SearchUserAdapter.SearchUserItem) this.argument;
        // A null relationship makes this a no-op.
        if (userRelationship != null) {
            // The follow flag is flipped first; side effects follow only when the new value is
            // followed, so an unfollow just clears the flag here.
            userRelationship.setIs_followed_by_me(!userRelationship.getIs_followed_by_me());
            UserStatistics statistics = searchUserItem.getStatistics();
            if (userRelationship.getIs_followed_by_me()) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Follow");
                SendFriendActionWorker.enqueueAction(searchUserItem.getId(), SendFriendActionWorker.FriendActionType.FOLLOW);
                if (statistics != null) {
                    // Counts the new follower locally, e.g. 10 becomes 11; skipped when the item
                    // has no statistics.
                    statistics.setFollowers_count(statistics.getFollowers_count() + 1);
                }
            }
        }
    }

    @Override
    public final void onStyleClicked() {
        TasteProfileQuestionnairePreferredStyleFragment tasteProfileQuestionnairePreferredStyleFragment = (TasteProfileQuestionnairePreferredStyleFragment) this.target;
        StyleAnswerPreferred styleAnswerPreferred = (StyleAnswerPreferred) this.argument;
        // Passes the bound answer to the fragment's listener unchanged.
        tasteProfileQuestionnairePreferredStyleFragment.listener.onStyleSelected(styleAnswerPreferred);
    }
}
