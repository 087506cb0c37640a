/*
 * Handles the find-friends user list fetch. A successful, non-empty list goes to onUsersFetched,
 * while a null or empty body, a failed call or an error response each end in onFetchEmpty. Each
 * callback first checks that the fragment's activity is present and not finishing, and does
 * nothing otherwise.
 */
package app.profile;

import services.ServiceLocator;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;

import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public final class UserListCallback3 implements Callback<List<UserBackend>> {
    public final FindFriendsFragment2 fragment;

    @Override
    public final void onFailure(Call<List<UserBackend>> call, Throwable th2) {
        // A network failure shows a generic error toast before the empty state.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            CoreApplication.showToastResource(R.string.error);
            FindFriendsFragment2.onFetchEmpty(this.fragment);
        }
    }

    @Override
    public final void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> apiResponse) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            if (apiResponse.isSuccessful()) {
                List<UserBackend> list = apiResponse.body();
                // A successful response with a null or empty body counts as no results, and no
                // toast is shown.
                if (list == null || list.isEmpty()) {
                    FindFriendsFragment2.onFetchEmpty(this.fragment);
                } else {
                    FindFriendsFragment2.onUsersFetched(this.fragment, list);
                }
            } else {
                // The message comes from the parsed error body when it has an error, and from the
                // generic oops string otherwise.
                ErrorResponse parseError = ServiceLocator.parseError(apiResponse);
                FindFriendsFragment2 findFriendsFragment = this.fragment;
                String string = (parseError == null || parseError.getError() == null) ? findFriendsFragment.getString(R.string.oops_error) : parseError.getError().getMessage();
                // An unsuccessful response shows the server's message (or a generic one),
                // then the empty state.
                Toast.makeText(findFriendsFragment.getActivity(), string, Toast.LENGTH_SHORT).show();
                FindFriendsFragment2.onFetchEmpty(findFriendsFragment);
            }
        }
    }

    public UserListCallback3(FindFriendsFragment2 findFriendsFragment) {
        this.fragment = findFriendsFragment;
    }
}
