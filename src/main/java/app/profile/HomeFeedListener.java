/*
 * Callback interface with one method that takes a HomeFeedFragment.
 */
package app.profile;

import com.soltator.fragments.HomeFeedFragment;

public interface HomeFeedListener {
    void visitHomeFeed(HomeFeedFragment fragment);
}
