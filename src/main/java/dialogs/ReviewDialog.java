package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.databasemanager.vivinomodels.Review;

import app.ui.WineCardClickListener;

/**
 * Shows a review (or none) over the screen that listed it; closing it asks that screen to reload
 * its reviews.
 */
public class ReviewDialog extends DialogFragment {
    /** The WineCardClickListener event that closes the dialog (its default case). */
    public static final int EVENT_CLOSE = 23;

    /** The screen under the dialog, reloaded when the dialog closes. */
    public interface Host {
        void reload(Review review, boolean refresh, boolean hadReview, boolean scrollToTop);
    }

    public Host host;
    public Review review;

    public static ReviewDialog newInstance(Host host, Review review) {
        ReviewDialog dialog = new ReviewDialog();
        dialog.host = host;
        dialog.review = review;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(review != null ? review.getNote() : null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new WineCardClickListener(this, review, EVENT_CLOSE)));
        return dialog;
    }
}
