// Stands in for the support SDK's case UI client (its case publisher): the case form, a subject and
// a description, sent with the app's case fields as a new case through the app's CreateCaseOperation.
package launcher;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.salesforce.android.service.common.ui.R;

import java.util.HashMap;
import java.util.Map;

import api.ServiceSession;
import app.casework.CreateCaseOperation;
import app.http.AccountSession;
import app.rx2.Subject;
import params.CreateCaseParams;
import remote.RequestContext;

/**
 * Opens the case form on an activity; Send posts the case to the support service (the backend
 * setting's address) and says that the case was created, or that it could not be.
 */
public final class CaseForm implements ActivityTarget {
    /** The fields that the app adds to each case (origin, user, device). */
    public final Map<String, String> fields;

    public CaseForm(Map<String, String> fields) {
        this.fields = fields;
    }

    @Override
    public void start(Activity activity) {
        EditText subject = new EditText(activity);
        subject.setHint(R.string.cases_subject_hint);
        EditText description = new EditText(activity);
        description.setHint(R.string.cases_description_hint);
        description.setMinLines(3);
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(20 * activity.getResources().getDisplayMetrics().density);
        form.setPadding(padding, 0, padding, 0);
        form.addView(subject);
        form.addView(description);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.cases_case_publisher_view_title)
                .setView(form)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.cases_send_item_title_text, (dialog, which) ->
                        send(activity, subject.getText().toString(), description.getText().toString()))
                .show();
    }

    void send(Activity activity, String subject, String description) {
        Map<String, String> body = new HashMap<>(fields);
        body.put("Subject", subject);
        body.put("Description", description);
        CreateCaseParams.Builder params = new CreateCaseParams.Builder();
        params.path = "services/data/v44.0/sobjects/Case";
        params.body = body;
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        ServiceSession session = new ServiceSession(AccountSession.getApiUrl(), () -> {
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            return network != null && network.isConnected();
        });
        Subject result = new CreateCaseOperation(new CreateCaseParams(params), new RequestContext(session)).start().result;
        result.addNextListener((from, id) -> activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(R.string.cases_case_created_success_message_text)
                .setMessage(R.string.cases_case_created_success_message_sub_text)
                .setPositiveButton(android.R.string.ok, null)
                .show()));
        result.addErrorListener(error -> activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage(R.string.cases_case_create_error_snackbar_text)
                .setPositiveButton(android.R.string.ok, null)
                .show()));
    }
}
