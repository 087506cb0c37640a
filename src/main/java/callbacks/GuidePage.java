package callbacks;

/**
 * A page of the camera's guide: whether its guide is showing, and what its help button does.
 */
public interface GuidePage {
    boolean isGuideShowing();

    void onHelpClicked();
}
