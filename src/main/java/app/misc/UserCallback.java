/*
 * Declares a callback that receives a loaded UserBackend.
 */
package app.misc;

import com.soltator.restmanager.vivinomodels.UserBackend;

public interface UserCallback {
	public abstract void onUserLoaded(UserBackend u);
}
