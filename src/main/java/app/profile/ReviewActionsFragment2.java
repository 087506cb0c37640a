/*
 * Shows the action rows under a review (place, price and social sharing) in a RecyclerView driven
 * by a ReviewViewModel fetched for the host activity. onViewCreated wires observers that copy
 * view-model values into the ReviewAdapter and refresh rows: row 0 for place, row 1 for price, and
 * index 2 onward for sharing. It also fetches the user's offline places when no place is set, and
 * turns sharing flags on from preferences and logged-in sessions. Facebook sharing either
 * refreshes the token or starts a login. onActivityResult sends Facebook results to the
 * feed-dialog callback, the login handling and the CallbackManager. The host activity must
 * implement ReviewActionsCallback, which the adapter receives.
 */
package app.profile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.views.databinding.FragmentReviewActionsBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import crash.CrashReporter;
import app.database.AppDatabaseHelper;
import decorations.DividerDecoration;
import app.dispatch3.CallbackHandler;
import app.dispatch3.DispatchRunnable2;
import login.FacebookLoginHelper;
import app.misc.FacebookPermissions;
import app.misc.PlaceSaver;
import app.misc.ReviewViewModelProvider;
import app.misc.TwitterSessionUtil;
import app.misc.WineShareTextBuilder;
import compat.ColorResources;
import app.ui.adapters.ReviewAdapter;
import app.util.AppUtils;

import soltator.web.app.R;

public class ReviewActionsFragment2 extends Fragment implements ReviewAdapter.ReviewViewListener {
    public static final int DEFAULT_POSITION = 0;
    public FragmentReviewActionsBinding binding;
    public final WineShareTextBuilder sharedState = new WineShareTextBuilder();
    public ReviewAdapter adapter;
    public SoltatorGoRestInterface restInterface;
    public CallbackManager callbackManager;
    public FacebookLoginHelper shareHelper;
    public ReviewActionsCallback callback;
    public ReviewViewModel viewModel;
    /**
     * Set from the current Facebook token in onViewCreated and replaced by the refreshed token.
     * When it is null, connectFacebook starts a login instead of a refresh.
     */
    public AccessToken accessToken;
    public boolean fbSharingEnabled;
    public File photoFile;

    /**
     * Notified when Facebook returns from a feed dialog; when it is null, nothing is notified.
     */
    public ReviewViewModel.ActionCallback feedDialogCallback;

    /**
     * With a token, it refreshes the token asynchronously, then requests the profile fields below
     * with the new token and hands the reply to CallbackHandler. If the refresh fails, the sharing
     * row is re-enabled. Without a token, it starts a read-permission login whose result comes
     * back through onActivityResult.
     */
    public final void connectFacebook(final boolean enableSharing) {
        fbSharingEnabled = enableSharing;
        if (accessToken != null) {
            AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                @Override
                public void OnTokenRefreshed(AccessToken accessToken) {
                    ReviewActionsFragment2.this.accessToken = accessToken;
                    final GraphRequest request = GraphRequest.newMeRequest(accessToken, new CallbackHandler(ReviewActionsFragment2.this, accessToken));
                    final Bundle params = new Bundle();
                    params.putString("fields", "email, id, name, link, first_name, last_name, locale");
                    request.setParameters(params);
                    request.executeAsync();
                }

                @Override
                public void OnTokenRefreshFailed(FacebookException exception) {
                    setShareItemEnabled(ReviewAdapter.SocialPlatform.FACEBOOK, true);
                }
            });
        } else {
            try {
                // Any exception from starting the login is logged and reported instead of reaching
                // the caller.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
            } catch (Exception e) {
                Log.e("ReviewActionsFragment", "Exception", e);
                CrashReporter.getInstance().report(e);
            }
        }
    }

    /**
     * Uses the user's corrected wine name when there is one, otherwise the vintage's wine name,
     * and adds a year only when the vintage has a year. It returns null when both arguments are
     * null.
     */
    public final String buildWineTitle(UserVintage userVintage, Vintage vintage) {
        String empty = "";
        String wineName;
        if (userVintage != null &&
                userVintage.getLocal_corrections() != null &&
                !TextUtils.isEmpty(userVintage.getLocal_corrections().getWine_name())) {
            wineName = userVintage.getLocal_corrections().getWine_name();
            String year;
            // This branch dereferences vintage, so it needs a non-null vintage whenever a
            // corrected name exists.
            if (!TextUtils.isEmpty(userVintage.getLocal_corrections().getVintage_year())) {
                year = userVintage.getLocal_corrections().getVintage_year();
            } else {
                year = vintage.getYear();
            }

            if (!TextUtils.isEmpty(vintage.getYear())) {
                // The year is appended only if the vintage has a year. Corrected name N with
                // corrected year 2015 and vintage year 2016 gives "N 2015". With an empty vintage
                // year it gives just "N", even though a corrected year exists.
                wineName = android.support.v4.media.a_2.l(wineName, " ").append(year != null ? year : empty).toString();
            }
        } else if (vintage != null) {
            if (TextUtils.isEmpty(vintage.getYear())) {
                // A null wine name becomes empty text rather than null.
                wineName = vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : empty;
            } else {
                String winery = vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : empty;
                // Wine name N with year 2016 gives "N 2016".
                wineName = winery + " " + vintage.getYear();
            }
        } else {
            wineName = null;
        }
        return wineName;
    }

    /**
     * Runs only while no place is chosen. It fetches the user's offline places, saves each one in
     * a single database transaction and posts the first two local ids as suggestions. Failed calls
     * and unsuccessful responses leave the suggestions unchanged.
     */
    public final void loadOfflinePlaces() {
        if (viewModel.place.getValue() != null) return;
        restInterface.getUserOfflinePlaces(CoreApplication.getCurrentUserId()).enqueue(new Callback<List<PlaceBackend>>() {
            @Override
            public void onFailure(Call<List<PlaceBackend>> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<List<PlaceBackend>> call, Response<List<PlaceBackend>> response) {
                if (response.isSuccessful()) {
                    List<PlaceBackend> body = response.body();
                    final ArrayList<Long> ids = new ArrayList<>();
                    // All saves share one transaction. endTransaction sits in finally, so the
                    // transaction is ended even if a save throws before setTransactionSuccessful.
                    AppDatabaseHelper.beginNonExclusiveTransaction();
                    try {
                        for (PlaceBackend placeBackend : body) {
                            PlaceSaver.savePlace(placeBackend, false);
                            // Caps the suggestions at two: with five places all five are saved,
                            // but ids holds only the first two.
                            if (ids.size() < 2) {
                                ids.add(placeBackend.getLocal_id());
                            }
                        }

                        AppDatabaseHelper.setTransactionSuccessful();
                    } finally {
                        AppDatabaseHelper.endTransaction();
                    }
                    // The selectedIds observer in onViewCreated copies these ids into the adapter
                    // and refreshes row 0.
                    viewModel.selectedIds.postValue(ids);
                }
            }
        });
    }

    /**
     * Sets the adapter's single socialEnabled flag, whichever platform is passed, and redraws row
     * 2.
     */
    public final void setShareItemEnabled(ReviewAdapter.SocialPlatform platform, boolean enabled) {
        adapter.socialEnabled = enabled;
        adapter.notifyItemChanged(2);
    }

    public final void openAppStorePage(String packageName) {
        // Tries the market scheme first; if no app can handle it, it opens the Play Store web page
        // instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle extras;
        super.onActivityResult(requestCode, resultCode, data);
        // Only Facebook request codes that carry extras are handled; anything else falls through
        // after the super call.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            if (data != null) {
                extras = data.getExtras();
            } else {
                extras = null;
            }
            if (extras != null) {
                String string = extras.getString("com.facebook.platform.protocol.PROTOCOL_ACTION");
                // A finished feed dialog notifies feedDialogCallback when one is set.
                if ("com.facebook.platform.action.request.FEED_DIALOG".equals(string)) {
                    if (feedDialogCallback != null) {
                        feedDialogCallback.onDone();
                    }
                }
                // A login result re-enables the sharing row. A result other than RESULT_OK clears
                // the Facebook flag, shows an error and returns, so the CallbackManager never sees
                // a failed login.
                if (extras.containsKey("com.facebook.LoginFragment:Result")) {
                    setShareItemEnabled(ReviewAdapter.SocialPlatform.FACEBOOK, true);
                    if (resultCode != Activity.RESULT_OK) {
                        setFlag(ReviewAdapter.SocialPlatform.FACEBOOK, false);
                        CoreApplication.showToastResource(R.string.error);
                        return;
                    }
                }
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host lacks ReviewActionsCallback, because onViewCreated hands that
        // callback to the adapter.
        if (!(context instanceof ReviewActionsCallback)) {
            throw new ClassCastException("activity must implement Callback");
        }
        callback = (ReviewActionsCallback) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReviewActionsBinding.inflate(inflater, container, false);
        // With no item animator, the frequent notifyItemChanged calls redraw rows without change
        // animations.
        binding.reviewActions.setItemAnimator(null);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new ReviewAdapter(callback, this);
        // The model is obtained for the host activity through ReviewViewModelProvider, and every
        // observer below reads from it.
        viewModel = (ReviewViewModel) ReviewViewModelProvider.getInstance().getReviewViewModel(requireActivity());

        viewModel.place.observe(getViewLifecycleOwner(), place -> {
            // The place row shows the chosen place, or the prompt to add one.
            adapter.place = place;
            adapter.notifyItemChanged(0);
        });
        // Called after the place observer is attached; it returns at once when a place is already
        // known.
        loadOfflinePlaces();

        viewModel.price.observe(getViewLifecycleOwner(), price -> {
            // A null or zero price shows the prompt to add one.
            adapter.price = (price == null || price.getAmount() == null || price.getAmount() == 0) ? null : price;
            adapter.notifyItemChanged(1);
        });
        viewModel.selectedIds.observe(getViewLifecycleOwner(), items -> {
            // The offline places found for the user are offered under the place row.
            adapter.recommendedPlaceIds = items == null ? Collections.emptyList() : items;
            adapter.notifyItemChanged(0);
        });
        // Editing hides the action list and its divider; leaving edit mode shows both again.
        viewModel.isEditing.observe(getViewLifecycleOwner(), isEditing -> {
            if (isEditing) {
                binding.reviewActions.setVisibility(View.GONE);
                binding.reviewActionsDivider.setVisibility(View.GONE);
            } else {
                binding.reviewActions.setVisibility(View.VISIBLE);
                binding.reviewActionsDivider.setVisibility(View.VISIBLE);
            }
        });
        viewModel.flagsByType.observe(getViewLifecycleOwner(), integerBooleanHashMap -> {
            adapter.sharedStates.putAll(integerBooleanHashMap);
            ReviewAdapter.SocialPlatform platform = ReviewAdapter.SocialPlatform.TWITTER;
            // Twitter counts as shared when the incoming map sets it or a Twitter session exists.
            // A map value of false with a logged-in session still gives true.
            adapter.sharedStates.put(platform, (integerBooleanHashMap.containsKey(platform) && ((Boolean) integerBooleanHashMap.get(platform)).booleanValue()) || TwitterSessionUtil.isTwitterLoggedIn());
            // Refreshes every row from index 2 to the end, which covers the sharing rows.
            adapter.notifyItemRangeChanged(2, adapter.getItemCount() - 2);
        });
        viewModel.callback.observe(getViewLifecycleOwner(), actionCallback -> {
            // Only requestCode 999 lets the adapter request focus, and it then rebinds every row.
            if (actionCallback != null && actionCallback.requestCode == 999) {
                adapter.allowRequestFocus = true;
                adapter.notifyDataSetChanged();
            }
        });

        DividerDecoration decoration = new DividerDecoration(this.getContext());
        decoration.setDrawable(ColorResources.Compat.getDrawable(this.getContext(), R.drawable.smoke_bright_backdrop_divider));
        binding.reviewActions.addItemDecoration(decoration);
        binding.reviewActions.setAdapter(adapter);
        shareHelper = new FacebookLoginHelper();

        viewModel.intent.observe(getViewLifecycleOwner(), intent -> {
            // Each intent posted by the view model is started from this fragment.
            startActivity(intent);
        });
        // Instagram sharing turns on only when its preference is set and the Instagram app is
        // installed.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("instagram_sharing_button", false)
                && AppUtils.isPackageInstalled(getActivity(), "com.instagram.android")) {
            setFlag(ReviewAdapter.SocialPlatform.INSTAGRAM, true);
        }
        // Needs a non-empty current token and the Facebook preference. The token is then kept, and
        // the stored profile_modified preference becomes the flag passed to connectFacebook.
        if (AccessToken.getCurrentAccessToken() != null
                && !TextUtils.isEmpty(AccessToken.getCurrentAccessToken().getToken())) {
            if (CoreApplication.instance.getWineListPreferences().getBoolean("fb_sharing_button", false)) {
                accessToken = AccessToken.getCurrentAccessToken();
                connectFacebook(CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false));
            }
        }
        // The Twitter flag is set only when there is a live session and the preference is on.
        if (TwitterSessionUtil.isTwitterLoggedIn()) {
            if (CoreApplication.instance.getWineListPreferences().getBoolean("twitter_sharing_button", false)) {
                setFlag(ReviewAdapter.SocialPlatform.TWITTER, true);
            }
        }
        DispatchRunnable2 runnable = new DispatchRunnable2(this, 20);
        // DispatchRunnable2 runs on its own new thread, so its work stays off the main thread.
        new Thread(runnable).start();
    }

    public final boolean isShareActive(ReviewAdapter.SocialPlatform socialPlatform) {
        // Reads from the view model, the same store that setFlag writes to.
        return this.viewModel.isFlagSet(socialPlatform);
    }

    public final void setFlag(ReviewAdapter.SocialPlatform socialPlatform, boolean enabled) {
        // Writes the sharing state through the view model rather than to the adapter directly.
        this.viewModel.setFlag(socialPlatform, enabled);
    }

}
