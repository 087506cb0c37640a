package styles;

/**
 * The wine styles offered in the taste questionnaire.
 */
public final class StyleAdapter {
    /** Told when a style was tapped. */
    public interface OnStyleClickListener {
        void onStyleClicked();
    }
}
