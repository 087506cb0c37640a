package app.sections;

/** A section's header: a tap on it goes to the section's callback. */
public final class SectionHeader {

    /** Told when the header is tapped. */
    public interface Callback {
        void onHeaderClicked();
    }

    public final Callback callback;

    public SectionHeader(Callback callback) {
        this.callback = callback;
    }
}
