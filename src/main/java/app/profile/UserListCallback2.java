/*
 * Handles the reply to a user-list request made for FindFriendsFragment2. Both callbacks do
 * nothing once the fragment's activity is null or finishing. A network failure shows an error
 * toast and reports an empty fetch. An HTTP error takes the same path through onFailure. A null or
 * empty body reports an empty fetch without a toast, and any other list goes to onUsersFetched.
 */
package app.profile;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import soltator.web.app.R;

public final class UserListCallback2 implements Callback<List<UserBackend>> {

    public UserListCallback2(FindFriendsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override // Callback
    public final void onFailure(Call<List<UserBackend>> call, Throwable th) {
        // Skips all UI work once the fragment is detached or its activity is finishing.
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return;
        }
        CoreApplication.showToastResource(R.string.error);
        FindFriendsFragment2.onFetchEmpty(this.fragment);
    }

    @Override // Callback
    public final void onResponse(final Call<List<UserBackend>> call, final Response<List<UserBackend>> response) {
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return;
        }
        if (!response.isSuccessful()) {
            // Passes a null Throwable, which onFailure never reads, so an HTTP error ends with the
            // same toast and empty state as a network failure.
            onFailure(call, null);
        } else {
            List<UserBackend> list = response.body();
            if (list == null || list.isEmpty()) {
                FindFriendsFragment2.onFetchEmpty(this.fragment);
            } else {
                FindFriendsFragment2.onUsersFetched(this.fragment, list);
            }
        }
    }

    public final FindFriendsFragment2 fragment;
}
