/*
 * Declares one callback that receives a FindFriendsFragment to act on.
 */
package app.profile;

import com.soltator.fragments.FindFriendsFragment;

public interface FindFriendsVisitor {
    void visitFindFriends(FindFriendsFragment findFriendsFragment);
}
