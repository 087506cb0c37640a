/*
 * Shows a paged ranking list for one wine style, with a header row for the signed-in user's own
 * rank. The "from" intent extra picks the country ranking when it is "country" and the friends
 * ranking otherwise. onCreate reads the style id in init(), fills the header from the locally
 * stored UserWineStyle and User rows, and attaches the sectioned adapter. It then makes the first
 * Retrofit request through loadCountryRankings or loadFriendsRankings. Each successful page is
 * appended to the matching Rank list, the offset and limit fields move on for the next request,
 * and a placeholder Rank marks the end of the loaded rows. A ViewFlipper switches between its list
 * child (1) and its error child (2), which the retry button and showErrorState drive.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;
import com.soltator.jsonModels.WineStyleFriendsRankings;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.ui.NoOpTouchListener;
import app.ui.RankItemClickListener2;
import app.ui.adapters.RankListAdapter;
import app.ui.adapters.SectionedListAdapter;
import app.database.AppDatabaseHelper;

import network.NetworkUtils;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import app.misc.FacebookPermissions;
import app.misc.VintageHelper;

import app.images.ImageLoader;
import app.images.ImageRequest;

import org.json.JSONObject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

public class WineStyleRankActivity extends BaseFragmentActivity implements View.OnClickListener
{
    /**
     * Tag used by every Log.e call in this activity.
     */
    public final String logTag = "WineStyleRankActivity";
    public ViewFlipper viewFlipper;
    public ListView rankingsList;
    public Button retryButton;
    public TextView errorMessage;
    public TextView tryAgainMessage;

    /**
     * Rows gathered across pages for each source. Each list holds at most one placeholder Rank
     * (countryOwnRank or friendsOwnRank), and only as its last element, because each response
     * handler removes it before appending and adds it back afterwards.
     */
    public ArrayList<Rank> countryRankings = new ArrayList<Rank>();
    public ArrayList<Rank> friendsRankings = new ArrayList<Rank>();

    public long userId;
    public long styleId;
    public String countryDescription;
    /**
     * Placeholder rows, not real ranks; init() tags them with item_view_type 1 (country) and 2
     * (friends) so the list adapter can tell them apart from real rows.
     */
    public Rank countryOwnRank = new Rank();
    public Rank friendsOwnRank = new Rank();
    /**
     * Paging state sent with the next request and changed only after a successful, non-empty
     * response. The first request asks for 4 rows at offset 0; the response handlers show how
     * these values move.
     */
    public int countryOffset = 0;
    public int countryLimit = 4;
    public int friendsOffset = 0;
    public int friendsLimit = 4;
    /**
     * "country" (any case) selects country rankings; any other value, including null, selects
     * friends rankings, because equalsIgnoreCase on the literal returns false for null.
     */
    public String fromSource = "";
    public int ratingCount = 0;

    /**
     * rankAdapter is the ListView's adapter; rankListAdapter holds the newest per-page adapter
     * passed to it as a section.
     */
    public SectionedListAdapter rankAdapter;
    public RankListAdapter rankListAdapter;

    public View ownRankView;
    public ImageView userPhoto, userTypeBadge, rankBadge;
    public TextView userName, reviewsCount, rankText;

    @Override
    public final void onJsonResult(final JSONObject response, final boolean socialSource) {
        //won't be used, NOT needed
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        analyticsTracker.trackScreen("Android - Profile - Rank");

        setContentView(R.layout.rank);

        // Must run before the UserWineStyle query below, because that query filters on the styleId
        // that init() reads from the intent.
        init();

        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        rankingsList = (ListView) findViewById(R.id.listView);
        retryButton = (Button) findViewById(R.id.btnRetry);
        errorMessage = (TextView) findViewById(R.id.txtErrorMessage);
        tryAgainMessage = (TextView) findViewById(R.id.txtTryAgain);

        final String title = getIntent().getStringExtra("name");

        if(!TextUtils.isEmpty(title))
            getSupportActionBar().setSubtitle(title);

        fromSource = getIntent().getStringExtra("from");

        //initialize the own rank view at top
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because its layout params are set by hand below before it is
        // added as a list header.
        ownRankView = inflater.inflate(R.layout.rankings_own_rank_layout, null);

        ownRankView.setOnTouchListener(new NoOpTouchListener());

        userPhoto = (ImageView) ownRankView.findViewById(R.id.imgUserPhoto);
        userPhoto.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        userTypeBadge = (ImageView) ownRankView.findViewById(R.id.userType_ImageView);
        rankBadge = (ImageView) ownRankView.findViewById(R.id.imgForRank_1);
        userName = (TextView) ownRankView.findViewById(R.id.txtUserName);
        reviewsCount = (TextView) ownRankView.findViewById(R.id.txtReviews);
        rankText = (TextView) ownRankView.findViewById(R.id.txtRank);
        //Since we replace the layout, the xml is not aware of this textfield
        ((TextView) ownRankView.findViewById(R.id.txtYourRank)).setText(getString(R.string.your_rank));

        try
        {
            // The header starts 1 pixel tall so it is effectively hidden; it is enlarged only when
            // the user's profile row is found below.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
            ownRankView.setLayoutParams(layoutParams);
            // Added before setAdapter, since ListView on older Android versions only accepts
            // header views before an adapter is set.
            rankingsList.addHeaderView(ownRankView);
        }
        catch(Exception e)
        {
            Log.e(logTag, "Exception: ", e);
        }

        // Stays null when no row matches or the query throws; the rank text is then blanked and
        // the rank-change icon receives two nulls.
        UserWineStyle userWineStyle = null;

        try
        {
            //get own user rank
            QueryBuilder queryBuilder = AppDatabaseHelper.getUserWineStyleDao2().queryBuilder();
            // Matches the current user and this style; limit(1) keeps unique() to at most one row
            // instead of letting it throw on duplicates.
            WhereCondition userCondition = UserWineStyleDao.Properties.User_id.eq(CoreApplication.getCurrentUserId());
            WhereCondition[] moreConditions = {UserWineStyleDao.Properties.Style_id.eq(styleId)};
            queryBuilder.where(userCondition, moreConditions);
            queryBuilder.limit(1);
            userWineStyle = (UserWineStyle) queryBuilder.unique();
        }
        catch(Exception e) {

        }

        // Integers so that "no rank" stays null rather than turning into 0.
        Integer currentRank = null;
        Integer previousRank = null;

        if(userWineStyle != null)
        {
            if ("country".equalsIgnoreCase(fromSource))
            {
                if (userWineStyle.getCountryRanking() != null)
                {
                    currentRank = userWineStyle.getCountryRanking().getCurrent_rank();
                    previousRank = userWineStyle.getCountryRanking().getPrevious_rank();
                }
            }
            else
            {
                if (userWineStyle.getFriendsRanking() != null)
                {
                    currentRank = userWineStyle.getFriendsRanking().getCurrent_rank();
                    previousRank = userWineStyle.getFriendsRanking().getPrevious_rank();
                }
            }
        }

        try
        {
            // The grouping pattern with English symbols always uses commas, whatever the device
            // locale: 1234567 becomes "1,234,567".
            DecimalFormat decFormat = new DecimalFormat("###,###,###,###");

            decFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));

            // A null currentRank makes DecimalFormat.format throw IllegalArgumentException, and
            // the catch leaves the rank text empty.
            rankText.setText(decFormat.format(currentRank));
        }
        catch(Exception e)
        {
            rankText.setText("");
            Log.e(logTag, "Exception: ", e);
        }

        try
        {
            // Only NumberFormatException is caught here; any other exception leaves onCreate.
            FacebookPermissions.setRankChangeIcon(rankBadge, currentRank, previousRank);
        }
        catch(NumberFormatException e)
        {
            Log.e(logTag, "Exception: ", e);
        }

        // userId was set in init() to the current user, so this loads the signed-in user's own
        // profile row.
        User userProfileInfo = AppDatabaseHelper.getUserDao2().load(userId);

        if (userProfileInfo != null)
        {
            // The header grows from 1 pixel to 70dp so the own-rank row becomes visible.
            int height = (int) ViewUtils.dipToPixelNew(getApplicationContext(), 70.0F);

            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
            ownRankView.setLayoutParams(layoutParams);

            Uri uri = null;
            // uri stays null when getImageUri returns null for the profile's wine image.
            if (VintageHelper.getImageUri(userProfileInfo.getWineImage()) != null)
                uri = VintageHelper.getImageUri(userProfileInfo.getWineImage());

            //Load profile picture using Picasso
            ImageRequest imageRequest = ImageLoader.d().f(uri);
            imageRequest.fit();
            imageRequest.a();
            imageRequest.n(PicassoHelper.getUserPlaceholderImage());
            imageRequest.transform(PicassoHelper.profileImageTransformation);
            imageRequest.i(userPhoto, null);

            // The badge is hidden by default and shown only when is_featured is true; a null
            // Boolean counts as not featured.
            userTypeBadge.setVisibility(View.GONE);
            final Boolean isFeatured = userProfileInfo.getIs_featured();
            if (isFeatured != null && isFeatured)
            {
                userTypeBadge.setVisibility(View.VISIBLE);
                userTypeBadge.setBackgroundResource(R.drawable.badge_small_featured);
            }

            userName.setText(userProfileInfo.getAlias());

            // For the country or friends source the count comes from the "rating_count" extra, and
            // 0 (also the default when the extra is missing) leaves the text as it is. Any other
            // source shows the profile's ranking value as plain text.
            if("country".equalsIgnoreCase(fromSource) || "friends".equalsIgnoreCase(fromSource))
            {
                ratingCount = getIntent().getIntExtra("rating_count", 0);
                if (ratingCount != 0) {
                    reviewsCount.setText(String.format(getString(R.string.country_ratings), ratingCount));
                }
            }
            else
            {
                if(userProfileInfo.getRanking() != null)
                {
                    reviewsCount.setText(String.valueOf(userProfileInfo.getRanking()));
                }
            }

        }
        else
        {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
            ownRankView.setLayoutParams(layoutParams);
        }

        // Sections are added to rankAdapter later by the response handlers, which then call
        // notifyDataSetChanged.
        rankingsList.setAdapter(rankAdapter);

        retryButton.setOnClickListener(this);

        //add listener to listview onitemclick
        rankingsList.setOnItemClickListener(new RankItemClickListener2(this));

        // Offline at startup skips the request and shows the error child at once, without the
        // messages that showErrorState would set.
        if(NetworkUtils.isConnected()) {
            if ("country".equalsIgnoreCase(fromSource))
                loadCountryRankings();
            else
                loadFriendsRankings();
        } else{
            viewFlipper.setDisplayedChild(2);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //set Typeface for action bar elements
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wine_style_rank, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_rank: {
                // The stored preference is an ordinal into UserVisibility.values(). 0, also the
                // default when unset, maps to the first constant; an index outside the array
                // throws ArrayIndexOutOfBoundsException.
                int pos = CoreApplication.instance.getWineListPreferences().getInt("pref_key_activity_visibility", 0);
                final UserVisibility privacy = UserVisibility.values()[pos];

                Intent intent = new Intent(this, InfoActivity.class);
                // UserVisibility is an enum, so it travels in the intent as a Serializable extra.
                intent.putExtra("privacy", privacy);
                startActivity(intent);

                overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    public final void init()
    {
        userId = CoreApplication.getCurrentUserId();
        rankAdapter = new SectionedListAdapter(this);
        rankAdapter.separatorLayout = R.layout.list_header;
        rankAdapter.activityName = "RankActivity";

        countryOwnRank.item_view_type = 1;
        friendsOwnRank.item_view_type = 2;

        // styleId is 0 when the "style_id" extra is missing.
        styleId = getIntent().getLongExtra("style_id", 0L);
    }

    //handle retry button click
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnRetry:
                // Retry reloads only when connected; otherwise the click does nothing and the
                // error child stays shown. The reload uses the current offset and limit, so it
                // repeats the page that failed.
                if(NetworkUtils.isConnected())
                {
                    if ("country".equalsIgnoreCase(fromSource))
                        loadCountryRankings();
                    else
                        loadFriendsRankings();
                }
                break;
        }
    }

    //load rankings of friends
    public final void loadFriendsRankings() {
        // Retrofit on Android delivers these callbacks on the main thread, so the views and lists
        // are changed directly inside them.
        restApi.getWineStyleFriendsRankings(userId, styleId, friendsOffset, friendsLimit).enqueue(new Callback<WineStyleFriendsRankings>() {
            @Override
            public void onResponse(Call<WineStyleFriendsRankings> call, Response<WineStyleFriendsRankings> response) {
                // A non-2xx response shows the error state. A successful response with null or
                // empty rankings leaves the displayed child unchanged and only drops the
                // placeholder.
                if(response.isSuccessful()) {
                    WineStyleFriendsRankings wineStyleFriendsRankings = response.body();
                    if (wineStyleFriendsRankings.getRankings() != null && !wineStyleFriendsRankings.getRankings().isEmpty()) {
                        viewFlipper.setDisplayedChild(1);

                        // The placeholder comes out first so new rows go after the real rows and
                        // it can be added back at the end.
                        if (friendsRankings.contains(friendsOwnRank))
                            friendsRankings.remove(friendsOwnRank);

                        // First page: the request was offset 0, limit 4. With 4 rows back, row
                        // index 3 is dropped and the placeholder appended, leaving ranks 1–3 plus
                        // the marker. Offset becomes 3 and limit 17, so the next request fetches
                        // again from the 4th row. With 3 or fewer rows, no placeholder is added.
                        if (friendsOffset == 0) {
                            friendsOffset += 3;
                            friendsLimit += 13;

                            friendsRankings.addAll(wineStyleFriendsRankings.getRankings());
                            if (friendsRankings.size() > 3) {
                                friendsRankings.remove(3);
                                friendsRankings.add(friendsOwnRank);
                            }
                        } else{
                            // offset 20 incremental by 20 and limit always 20
                            if (friendsOffset < 20)
                                friendsOffset = 20;
                            else
                                friendsOffset += 20;

                            friendsLimit = 20;

                            friendsRankings.addAll(wineStyleFriendsRankings.getRankings());
                            // After the second page (offset 3, limit 17) the offset goes to 20,
                            // then 40, 60 and so on. The placeholder comes back only when the page
                            // held at least 17 rows, so a short page ends the list without a
                            // marker.
                            if (wineStyleFriendsRankings.getRankings().size() >= 17)
                                friendsRankings.add(friendsOwnRank);
                        }

                        if (!friendsRankings.isEmpty())
                        {
                            // On every successful page a new RankListAdapter wraps the same
                            // friendsRankings list and is passed to addSection under the fixed
                            // title.
                            rankListAdapter = new RankListAdapter(WineStyleRankActivity.this, friendsRankings, userId);

                            rankAdapter.addSection("Yours friends rank", rankListAdapter);
                        }

                        rankAdapter.notifyDataSetChanged();

                    } else {
                        // An empty page removes the placeholder, so the list ends at the last real
                        // row.
                        if (friendsRankings != null && friendsRankings.contains(friendsOwnRank))
                            friendsRankings.remove(friendsOwnRank);

                        if (rankAdapter != null)
                            rankAdapter.notifyDataSetChanged();
                    }
                } else {
                    showErrorState(WineStyleRankActivity.this);
                }
            }

            @Override
            public void onFailure(Call<WineStyleFriendsRankings> call, Throwable e) {
                // Network or conversion failures end in the same error state as an HTTP error.
                showErrorState(WineStyleRankActivity.this);
            }
        });
    }

    public final void loadCountryRankings() {
        // Follows the same paging and placeholder rules as loadFriendsRankings; the section title
        // comes from the response instead.
        restApi.getUserWineStyleCountryRank(userId, styleId, countryOffset, countryLimit).enqueue(new Callback<Ranks>() {
            @Override
            public void onResponse(Call<Ranks> call, Response<Ranks> response) {
                if(response.isSuccessful()) {
                    Ranks rankings = response.body();
                    //do operations on response
                    if (rankings.getRankings() != null && !rankings.getRankings().isEmpty()) {
                        viewFlipper.setDisplayedChild(1);

                        // The response description becomes the section title, upper-cased with the
                        // default locale at 453.
                        countryDescription = rankings.getDescription();

                        if (countryRankings.contains(countryOwnRank))
                            countryRankings.remove(countryOwnRank);

                        if (countryOffset == 0) {
                            countryOffset += 3;
                            countryLimit += 13;

                            countryRankings.addAll(rankings.getRankings());
                            if (countryRankings.size() > 3) {
                                countryRankings.remove(3);
                                countryRankings.add(countryOwnRank);
                            }
                        } else {
                            // offset 20 incremental by 20 and limit always 20
                            if (countryOffset < 20)
                                countryOffset = 20;
                            else
                                countryOffset += 20;

                            countryLimit = 20;

                            countryRankings.addAll(rankings.getRankings());
                            if (rankings.getRankings().size() >= 17)
                                countryRankings.add(countryOwnRank);
                        }

                        if (!countryRankings.isEmpty()) {
                            rankListAdapter = new RankListAdapter(WineStyleRankActivity.this, countryRankings, userId);

                            rankAdapter.addSection(countryDescription.toUpperCase(), rankListAdapter);
                        }

                        rankAdapter.notifyDataSetChanged();

                    } else {
                        if (countryRankings != null && countryRankings.contains(countryOwnRank))
                            countryRankings.remove(countryOwnRank);

                        if (rankAdapter != null)
                            rankAdapter.notifyDataSetChanged();
                    }
                } else {
                    showErrorState(WineStyleRankActivity.this);
                }
            }

            @Override
            public void onFailure(Call<Ranks> call, Throwable e) {
                showErrorState(WineStyleRankActivity.this);
            }
        });
    }

    /**
     * This function used for showing error bg, button and message
     * @param wineStyleRankActivity
     */
    public static void showErrorState(WineStyleRankActivity wineStyleRankActivity)
    {
        //show the error view
        wineStyleRankActivity.viewFlipper.setDisplayedChild(2);

        //show messages according to network connection
        if (NetworkUtils.isConnected()) {
            // Connected but failed means the request itself failed, so the connectivity message
            // pair is shown; offline gets the no-internet pair.
            wineStyleRankActivity.errorMessage.setText(wineStyleRankActivity.getResources().getString(R.string.networkconnectivity_title));
            wineStyleRankActivity.tryAgainMessage.setText(wineStyleRankActivity.getResources().getString(R.string.networkconnectivity_desc));
        } else {
            wineStyleRankActivity.errorMessage.setText(wineStyleRankActivity.getResources().getString(R.string.no_internet_connection));
            wineStyleRankActivity.tryAgainMessage.setText(wineStyleRankActivity.getResources().getString(R.string.try_again_when_you_are_online));
        }
    }

    @Override
    public final void finish()
    {
        // -1 is Activity.RESULT_OK, so every exit through finish, including the home button,
        // reports success to the caller.
        setResult(-1);
        super.finish();
        // Called right after super.finish() so that this slide-back animation replaces the default
        // exit transition.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }
}
