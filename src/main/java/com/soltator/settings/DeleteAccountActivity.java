/*
 * Walks the user through deleting the account as a series of dialogs, one dialog per activity
 * instance. The step and an optional error message arrive as intent extras. onCreate shows the
 * dialog for that step, and a missing step or ASK shows the first yes/no question. restartWithStep
 * moves to another step by starting a new instance with the new extras and finishing the current
 * one. Buttons, cancel and dismiss are handled by separate listener classes that receive this
 * activity and an int.
 */
package com.soltator.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.analytics.event.Analytics;
import app.misc.UserVintageRepository;
import app.ui.ActionDialogListener;
import app.ui.ConfirmDialogListener;
import app.settings.handlers.DeleteAccountCancelDialogListener;
import app.ui.DialogButtonClickListener;
import app.ui.DialogDismissListener;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;

import app.settings.handlers.BaseActivityDismissListener;
import app.settings.handlers.DeleteAccountCancelListener;
import app.settings.handlers.DeleteAccountConfirmListener;
import app.settings.handlers.DeleteAccountDialogClickListener;
import app.ui.DialogDismissListener3;

import soltator.web.app.R;

public class DeleteAccountActivity extends BaseActivity {

    public static final int NO_RESULT_CODE = 0;

    public String errorMessage;
    /**
     * Null when the extra is absent, which falls to the final else branch, the same dialog as ASK.
     */
    public Step step;

    /**
     * ASK has no branch of its own in onCreate; it is served by the else branch.
     */
    public enum Step {ASK, CONFIRM, SHOW_ERROR_MESSAGE, SHOW_ACCOUNT_DELETED_CONFIRMATION}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            step = (Step)getIntent().getSerializableExtra("EXTRA_STEP");
            errorMessage = getIntent().getStringExtra("EXTRA_ERROR_MESSAGE");
        }

        // Calling equals on the constant keeps a null step from throwing.
        if (Step.CONFIRM.equals(step)) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.delete_account_input_layout, null);
            // The field is handed to the confirm listener, which can read the typed text when
            // Delete is pressed.
            final EditText input = view.findViewById(R.id.input);

            Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "Account deletion confirmation");
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The word to type is appended as a literal after the localized text, so it stays the
            // same in every language.
            String message = getString(R.string.to_delete_your_account_type) + " DELETE";
            builder.setTitle(message);
            builder.setView(view);
            // The same listener class serves Cancel here with 1 and Yes in the first dialog with
            // 0; the int is interpreted inside that class.
            builder.setNegativeButton(R.string.cancel, new DeleteAccountDialogClickListener(this, 1));
            builder.setPositiveButton(R.string.delete, new DeleteAccountConfirmListener(this, input));
            builder.setOnCancelListener(new DeleteAccountCancelDialogListener(this));
            builder.setOnDismissListener(new DialogDismissListener3(this, 2));
            final Dialog dialog = builder.create();
            dialog.show();
        } else if (Step.SHOW_ERROR_MESSAGE.equals(step)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.error);
            // A null message, when no error extra was sent, gives a dialog with a title and no
            // body.
            String message = errorMessage;
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok_cpital, new ConfirmDialogListener(this, 2));
            builder.setOnCancelListener(new DeleteAccountCancelListener(this));
            builder.setOnDismissListener(new DialogDismissListener(this, 1));
            final Dialog dialog = builder.create();
            dialog.show();
        } else if (Step.SHOW_ACCOUNT_DELETED_CONFIRMATION.equals(step)) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "Account has been deleted");
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.your_account_has_been_deleted);
            builder.setPositiveButton(R.string.ok_cpital, new ActionDialogListener(this, 4));
            final Dialog dialog = builder.create();
            // Neither back nor an outside tap closes this dialog, so it stays until OK is pressed.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // The count picks the wording: 0 uses the plain question, and any other value uses the
            // plural resource, for example 3 selects the form for 3 and fills in 3.
            final long count = UserVintageRepository.countByUser(CoreApplication.getCurrentUserId());
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The cast to int only selects the plural form; the long count itself is the format
            // argument.
            String message = count == 0 ? getString(R.string.are_you_sure_you_want_to_delete_your_account) : getResources().getQuantityString(R.plurals.are_you_sure_you_want_to_delete_your_account_with_x_wines, (int)count, count);
            builder.setTitle(message);
            builder.setNegativeButton(R.string.no, new DialogButtonClickListener(this, 2));
            builder.setPositiveButton(R.string.yes, new DeleteAccountDialogClickListener(this, 0));
            builder.setOnCancelListener(new DeleteAccountCancelListener(this));
            builder.setOnDismissListener(new BaseActivityDismissListener(this, 0));
            final Dialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * A null errorMessage adds no extra, and the new instance then reads null for it.
     */
    public final void restartWithStep(Step step, String errorMessage) {
        Intent intent = new Intent(this, DeleteAccountActivity.class);
        intent.putExtra("EXTRA_STEP", step);
        if (errorMessage != null) intent.putExtra("EXTRA_ERROR_MESSAGE", errorMessage);
        startActivity(intent);
        // Finishing right after starting the next step removes this step's instance from the task.
        this.finish();
    }
}
