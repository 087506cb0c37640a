/*
 * Shows the same note dialog for a vintage identified by its server id, with an optional local
 * label id and local user vintage id supplied through newInstance. onAttach requires the host
 * context to be a PersonalNoteListener and keeps it as the listener. onCreateDialog reads the
 * arguments and builds the dialog. On Save, onClick inserts or updates a UserVintage and reports
 * to the listener; on Cancel, it calls onCancel. A newly inserted row copies the wishlist date and
 * the cellar count from existing rows of the same vintage.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import events.PersonalNoteSavedEvent;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport;
import com.soltator.workers.RemovePersonalNoteWorker;

import crash.CrashReporter;

import app.database.AppDatabaseHelper;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Date;

import javax.inject.Inject;

import app.storage.ServiceLocator;

import notes.PersonalNoteListener;

import soltator.web.app.R;

import dispatch.ActionDispatcher;

import app.misc.EventTracker;

public class PersonalNoteDialogFragmentSupport extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Old note from the arguments, returned to the listener next to the new text.
     */
    public String personalNote;
    /**
     * Null means the label is found through the Vintage loaded by vintageId instead.
     */
    public Long localLabelId;
    /**
     * Null means onClick inserts a new row. Otherwise that row's note is updated.
     */
    public Long userVintageId;
    /**
     * Server id of the vintage. It reads as 0 when the VINTAGE_ID argument is absent.
     */
    public long vintageId;

    @Inject
    public EventTracker analytics;
    @Inject
    public ActionDispatcher eventBus;

    /**
     * Set in onAttach from the host context.
     */
    public PersonalNoteListener listener;
    public EditText commentsInput;
    public TextView charCounter;

    /**
     * Builds the AddEditPersonalNoteDialogFragmentSupport subclass. Null ids are left out of the
     * bundle, so the containsKey checks in onCreateDialog keep them null. The note is always
     * stored, even when it is null.
     */
    public static AddEditPersonalNoteDialogFragmentSupport newInstance(Long vintageServerId, Long localUserVintageId, Long localLabelId, String personalNoteContent) {
        AddEditPersonalNoteDialogFragmentSupport fragment = new AddEditPersonalNoteDialogFragmentSupport();
        Bundle args = new Bundle();
        if (vintageServerId != null) {
            args.putLong("VINTAGE_ID", vintageServerId);
        }
        if (localUserVintageId != null) {
            args.putLong("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        }
        if (localLabelId != null) {
            args.putLong("local_label_id", localLabelId);
        }
        args.putString("arg_personal_note", personalNoteContent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The Hilt subclass reaches this method through super.onAttach before it injects members. A
     * host that is not a PersonalNoteListener fails here with its own name in the message.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (PersonalNoteListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IPersonalNoteListener");
        }
    }

    /**
     * Positive saves and notifies the listener; negative calls onCancel. Closing is left to the
     * AlertDialog's own button handling.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Trimmed, so input of only spaces is stored as "" and queues a removal below.
            String noteInput = commentsInput.getText().toString().trim();
            UserVintage userVintage = null;

            if (userVintageId == null) {
                userVintage = new UserVintage();

                userVintage.setUser_id(CoreApplication.getCurrentUserId());
                userVintage.setCreated_at(new Date());
                Long localLabelId = this.localLabelId;
                // Label local id: looked up from localLabelId when it is given, otherwise from the
                // Vintage loaded with vintageId.
                userVintage.setLocal_label_id((localLabelId != null ? ServiceLocator.findLabelScan(localLabelId.longValue())
                        : ServiceLocator.findLabelScan(AppDatabaseHelper.getVintageDao2().load(Long.valueOf(vintageId))))
                        .getLocal_id());

                userVintage.setVintage_id(vintageId);
                userVintage.setPersonal_note(noteInput);

                // Keep the wishlist date of an existing entry.
                QueryBuilder qbWishlist = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                // Matches rows of this vintage that have a wishlist date, along with a condition
                // on User_id. The count check and limit(1) let unique() return a single row even
                // when several match.
                qbWishlist.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId),
                                UserVintageDao.Properties.Wishlisted_at.isNotNull()});
                if (qbWishlist.count() > 0) {
                    qbWishlist.limit(1);
                    UserVintage old = (UserVintage) qbWishlist.unique();
                    userVintage.setWishlisted_at(old.getWishlisted_at());
                }

                // Keep old cellar count.
                QueryBuilder qbCellar = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                // Matches rows of this vintage with a cellar count above 0, along with a condition
                // on User_id.
                qbCellar.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId),
                                UserVintageDao.Properties.Cellar_count.gt(0)});
                UserVintage old = (UserVintage) android.support.v4.media.a_2.h(qbCellar, " DESC",
                        new Property[]{UserVintageDao.Properties.Cellar_count}, 1);
                // If no row came back, the new row keeps its default cellar count.
                if (old != null) {
                    userVintage.setCellar_count(old.getCellar_count());
                }

                // The insert assigns the local id that is read on the next line and passed to the
                // listener.
                AppDatabaseHelper.getUserVintageDao2().insert(userVintage);

                userVintageId = userVintage.getLocal_id();
            } else {
                // Existing row: it is reloaded and only its note is overwritten.
                userVintage = AppDatabaseHelper.getUserVintageDao2().load(userVintageId);
                userVintage.setPersonal_note(noteInput);
                userVintage.update();
            }

            // A non-empty note raises PersonalNoteSavedEvent. An empty note queues the row for
            // removal instead.
            if (!TextUtils.isEmpty(userVintage.getPersonal_note())) {
                eventBus.dispatch(new PersonalNoteSavedEvent(userVintage));
            } else {
                RemovePersonalNoteWorker.enqueueRemoval(userVintage);
            }

            // Passes the old note, the new trimmed text and the row id, which is freshly assigned
            // after an insert.
            listener.onPersonalNoteSaved(personalNote, noteInput, userVintageId);

        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            listener.onCancel();
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        CrashReporter.getInstance().leaveBreadcrumb("AddEditPersonalNoteDialogFragmentSupport");

        // Arguments must be set; keys written by newInstance are read back here. The two boxed ids
        // stay null unless their keys exist.
        personalNote = getArguments().getString("arg_personal_note");
        if (getArguments().containsKey("LOCAL_USER_VINTAGE_ID")) {
            userVintageId = getArguments().getLong("LOCAL_USER_VINTAGE_ID");
        }

        vintageId = getArguments().getLong("VINTAGE_ID");
        if (getArguments().containsKey("local_label_id")) {
            localLabelId = getArguments().getLong("local_label_id");
        }

        View v = this.getLayoutInflater().inflate(R.layout.user_data_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.note);
        // Only the Save and Cancel buttons close the dialog, and both report through onClick.
        builder.setCancelable(false);
        builder.setView(v);
        builder.setPositiveButton(R.string.save_action, this);
        builder.setNegativeButton(R.string.cancel, this);

        commentsInput = (EditText) v.findViewById(R.id.edtComments);
        charCounter = (TextView) v.findViewById(R.id.txtCharectersRemaining);

        analytics.setScreenName("Android - Wine Page - Add personal note");

        commentsInput.addTextChangedListener(textWatcher);

        // Input is capped at 512 characters, and the counter counts down from the same limit.
        int MAX_VALUE = 512;
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(MAX_VALUE);
        commentsInput.setFilters(fArray);

        // Pre-fills the old note with the cursor at its end. For example, 100 characters show 412
        // left, and an empty or null note shows 512.
        if (!TextUtils.isEmpty(personalNote)) {
            commentsInput.setText(personalNote);
            commentsInput.setSelection(commentsInput.getText().length());
            if (personalNote.length() > 0) {
                int value = MAX_VALUE - personalNote.length();
                charCounter.setText(getResources().getQuantityString(R.plurals.characters_left_plural, value, value));
            }
        } else {
            charCounter.setText(getResources().getQuantityString(R.plurals.characters_left_plural, MAX_VALUE, MAX_VALUE));
        }

        return builder.create();
    }

    /**
     * Recounts after every edit. Text that trims to empty shows 512. Otherwise the untrimmed
     * length counts, so " x" shows 510.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (commentsInput.getText().toString().trim().length() > 0) {
                int MAX_VALUE = 512;
                int value = MAX_VALUE - s.length();
                charCounter.setText(getResources().getQuantityString(R.plurals.characters_left_plural, value, value));
            } else {
                charCounter.setText(getResources().getQuantityString(R.plurals.characters_left_plural, 512, 512));
            }
        }
    };
}
