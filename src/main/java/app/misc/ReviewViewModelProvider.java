package app.misc;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.soltator.viewModels.ReviewViewModel;

public final class ReviewViewModelProvider {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static ReviewViewModelProvider instance;

    public static ReviewViewModelProvider getInstance() {
        if (instance == null) {
            instance = new ReviewViewModelProvider();
        }

        return instance;
    }

    public final ReviewViewModel getReviewViewModel(ViewModelStoreOwner viewModelStoreOwner) {
        // Returns the same ReviewViewModel for the same owner while its store lives.
        return (new ViewModelProvider(viewModelStoreOwner)).get(ReviewViewModel.class);
    }

    /** Hides the soft keyboard of the activity's focused view; does nothing without an activity. */
    public final void hideKeyboard(androidx.fragment.app.FragmentActivity activity) {
        if (activity != null) {
            FacebookPermissions.hideKeyboard(activity, activity.getCurrentFocus());
        }
    }
}
