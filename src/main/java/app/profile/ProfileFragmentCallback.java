/*
 * Single-method callback handed a ProfileFragment to bind into.
 */
package app.profile;

import com.soltator.fragments.ProfileFragment;

public interface ProfileFragmentCallback {
    public void bindProfile(ProfileFragment fragment) ;
}
