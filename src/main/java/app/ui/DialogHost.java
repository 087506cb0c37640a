package app.ui;

/**
 * The dialogs that a DialogHostActivity shows: a holder ties a dialog to the screen that closes
 * when the dialog is dismissed.
 */
public final class DialogHost {

    private DialogHost() {
    }

    /** A shown dialog's screen. */
    public static final class Holder {
        public final DialogHostActivity owner;

        public Holder(DialogHostActivity owner) {
            this.owner = owner;
        }
    }
}
