/*
 * Handles a year tap on the vintage selection screen by marking the row with a checkmark and
 * storing the year in preferences and the adapter. For a known wine it then creates the vintage
 * through the API; otherwise it returns the year to the caller. When activity.wine is set, a
 * non-cancelable progress dialog is shown and passed to VintageSelectCallback, which finishes the
 * screen. Otherwise the result Intent carries the year, local wine id and wine type.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.requestbodies.CreateNewVintageBody;

import soltator.web.app.R;

/** Handles taps on a vintage year in the vintage selection screen. */
public final class VintageItemClickListener implements AdapterView.OnItemClickListener {

    public final SelectVintageActivity activity;

    public VintageItemClickListener(SelectVintageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String tappedYear = (String) parent.getItemAtPosition(position);
        Drawable checkmark = ContextCompat.getDrawable(activity, R.drawable.icon_checkmark);

        // The checkmark is drawn only if the row has the year label; the adapter refresh below
        // redraws every row from selectedVintage.
        TextView yearLabel = view.findViewById(R.id.txtVintage);
        if (yearLabel != null) {
            yearLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, checkmark, null);
        }

        // The year is stored under vintage_year with apply, which writes asynchronously; the
        // empty-string concatenation turns a null year into the text "null".
        activity.preferences.edit().putString("vintage_year", "" + tappedYear).apply();
        activity.vintageAdapter.selectedVintage = tappedYear;
        activity.vintageAdapter.notifyDataSetChanged();

        if (activity.wine != null) {
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.loading_dot));
            // Non-cancelable, so the dialog stays up until the callback dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            CreateNewVintageBody body = new CreateNewVintageBody();
            // The body is created empty, and the wine id and tapped year are passed as separate
            // arguments.
            activity.api.createNewVintage(activity.wine.getWine_id(), tappedYear, body)
                    .enqueue(new VintageSelectCallback(activity, progressDialog));
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("vintage_year", tappedYear);
            resultIntent.putExtra("local_wine_id", activity.localWineId);
            resultIntent.putExtra("wine_type", activity.wineType);
            // RESULT_OK with this Intent hands the choice back to the calling screen without any
            // network call.
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.supportFinishAfterTransition();
        }
    }
}
