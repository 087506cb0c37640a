/*
 * Shows a dialog that cannot be cancelled, where the user writes or edits a note of up to 512
 * characters for a scanned label, and saves it to the local database. onCreateDialog reads the old
 * note, the label id and an optional user vintage id from the arguments, then builds the view and
 * sets the starting counter. textWatcher keeps the counter current while the user types. On Save,
 * onClick creates a UserVintage linked to the label or updates the existing one, then tells the
 * event bus or the removal worker, and the host activity.
 */
package app.dialog;

import android.app.Dialog;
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
import app.jobs2.VintageSelectedEvent;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.RemovePersonalNoteWorker;

import crash.CrashReporter;

import app.database.AppDatabaseHelper;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Date;

import javax.inject.Inject;

import notes.PersonalNoteListener;

import soltator.web.app.R;

import dispatch.ActionDispatcher;

import app.misc.EventTracker;

public class PersonalNoteDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Note passed in through the arguments. It is handed back unchanged to the listener as the
     * previous text, next to the new input.
     */
    public String personalNote;
    /**
     * Local id of the LabelScan the note belongs to. It is used to load the label and to find its
     * QuickCompare when a new UserVintage is created.
     */
    public long labelId;
    /**
     * Boxed so that null means no UserVintage exists yet. After an insert, onClick stores the new
     * row's local id here and passes it to the listener.
     */
    public Long userVintageId;

    /**
     * Filled by member injection, which the Hilt subclass runs in onAttach, before onCreateDialog
     * and onClick use these fields.
     */
    @Inject
    public EventTracker analytics;
    @Inject
    public ActionDispatcher eventBus;

    /**
     * Assigned in onCreateDialog from the inflated layout, so onClick and textWatcher depend on
     * the dialog having been created first.
     */
    public EditText commentsInput;
    public TextView charCounter;

    /**
     * Only the positive button saves; either button closes the dialog.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Trimmed, so input of only spaces becomes "" and later queues a removal instead of a
            // saved event.
            String noteInput = commentsInput.getText().toString().trim();
            UserVintage userVintage = null;

            // No row yet: a new UserVintage is built for the current user and this label, stamped
            // with the current time.
            if (userVintageId == null) {
                LabelScan label = AppDatabaseHelper.getLabelScanDao2().load(labelId);

                userVintage = new UserVintage();
                userVintage.setUser_id(CoreApplication.getCurrentUserId());
                userVintage.setCreated_at(new Date());
                userVintage.setLabelScan(label);
                userVintage.setPersonal_note(noteInput);

                // If the insert fails, the exception is recorded and the dialog closes without any
                // event or listener callback.
                try {
                    AppDatabaseHelper.getUserVintageDao2().insert(userVintage);
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                    dismiss();
                    dismiss();
                    return;
                }

                // Read after the insert, because the insert is what assigns the local id.
                userVintageId = userVintage.getLocal_id();

                // Finds the QuickCompare for this label, or null when there is none. The new row
                // is attached only if that QuickCompare has no UserVintage yet, so an existing
                // link is never overwritten.
                QueryBuilder qb = AppDatabaseHelper.getQuickCompareDao2().queryBuilder();
                qb.where(QuickCompareDao.Properties.Label_id.eq(labelId), new WhereCondition[0]);
                QuickCompare quickCompare = (QuickCompare) qb.unique();
                if (quickCompare != null && quickCompare.getUserVintage() == null) {
                    quickCompare.setUserVintage(userVintage);
                    quickCompare.update();
                }

                eventBus.dispatch(new VintageSelectedEvent(userVintage.getLabelScan(), userVintage, true, true));
            } else {
                // Existing row: it is reloaded by id and only its note is overwritten.
                userVintage = AppDatabaseHelper.getUserVintageDao2().load(userVintageId);
                userVintage.setPersonal_note(noteInput);
                userVintage.update();
            }

            // A non-empty note is announced as saved. An empty one queues removal: for example,
            // input "   " trims to "", which clears the note.
            if (!TextUtils.isEmpty(userVintage.getPersonal_note())) {
                eventBus.dispatch(new PersonalNoteSavedEvent(userVintage));
            } else {
                RemovePersonalNoteWorker.enqueueRemoval(userVintage);
            }

            ((PersonalNoteListener)getActivity()).onPersonalNoteSaved(personalNote, noteInput, userVintageId);

            this.dismiss();
        }
        this.dismiss();
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        CrashReporter.getInstance().leaveBreadcrumb("AddEditPersonalNoteDialogFragment");

        // Arguments must be set. A missing note gives null, which the isEmpty check below handles.
        // A missing label id reads as 0.
        personalNote = getArguments().getString("arg_personal_note");
        labelId = getArguments().getLong("arg_label_id");
        // The id is set only when the key is present, so without it onClick creates a new row.
        if (getArguments().containsKey("arg_uservintage_id")) {
            userVintageId = getArguments().getLong("arg_uservintage_id");
        }

        View v = this.getLayoutInflater().inflate(R.layout.user_data_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.note);
        // Back presses and outside taps do not close the dialog; only the two buttons do, and both
        // route to onClick.
        builder.setCancelable(false);
        builder.setView(v);
        builder.setPositiveButton(R.string.save_action, this);
        builder.setNegativeButton(R.string.cancel, this);

        commentsInput = (EditText) v.findViewById(R.id.edtComments);
        charCounter = (TextView) v.findViewById(R.id.txtCharectersRemaining);

        analytics.setScreenName("Android - Wine Page - Add personal note");

        commentsInput.addTextChangedListener(textWatcher);

        // The LengthFilter caps input at 512 characters, and the counter below counts down from
        // the same limit.
        int MAX_VALUE = 512;
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(MAX_VALUE);
        commentsInput.setFilters(fArray);

        // Pre-fills the old note with the cursor at its end. For example, a 40-character note
        // shows 512 - 40 = 472 characters left.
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
     * Recounts after every edit. Text that trims to empty shows the full 512. Otherwise the
     * untrimmed length is used, so "ab  " shows 508.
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
