/*
 * Text watcher that, after each edit, shows how many characters remain in the activity's counter
 * text. It reads the activity's edit field directly instead of the editable passed in; the other
 * two callbacks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.ShareToTwitterActivity;

import soltator.web.app.R;

public final class TweetLengthWatcher implements TextWatcher {
    public final ShareToTwitterActivity activity;

    @Override
    public final void afterTextChanged(final Editable editable) {
        final int length = this.activity.tweetEdit.getText().length();
        int n = this.activity.maxCharacters;
        // Empty text leaves the full limit; otherwise the length is subtracted. For example, a
        // limit of 140 with 150 characters typed gives -10, which is still formatted through the
        // plurals resource.
        if (length > 0) {
            n -= length;
        }
        this.activity.charactersLeftText.setText(this.activity.getResources().getQuantityString(R.plurals.characters_left_plural, n, new Object[] { n }));
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    public TweetLengthWatcher(final ShareToTwitterActivity activity) {
        this.activity = activity;
    }
}
