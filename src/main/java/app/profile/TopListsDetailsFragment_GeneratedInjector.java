package app.profile;

import com.soltator.fragments.TopListsDetailsFragment;

/**
 * Must be implemented by the fragment component that generatedComponent() returns: it fills the injected fields of
 * a top list screen.
 */
public interface TopListsDetailsFragment_GeneratedInjector {
    void injectTopListsDetails(TopListsDetailsFragment topListsDetailsFragment);
}
