package app.credentials;

import android.app.Activity;

import listeners.CredentialSaveListener;

/**
 * Completion listener of a Smart Lock save: a saved credential reports success, any other outcome
 * reports the save as cancelled.
 */
public final class SaveCompleteListener implements n8.f_2<Void> {
    public final CredentialSaveListener callback;
    public final Activity activity;
    public final int type;

    public SaveCompleteListener(CredentialSaveListener callback, Activity activity, int type) {
        this.callback = callback;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onComplete(n8.l_2<Void> task) {
        switch (type) {
            case 8:
                if (callback == null) {
                    return;
                }
                if (task.s()) {
                    callback.onSuccess();
                } else {
                    callback.onCancelled();
                }
                return;
            default:
        }
    }
}
