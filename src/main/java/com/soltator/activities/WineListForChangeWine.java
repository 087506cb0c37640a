/*
 * Lets the user pick a different wine for a user vintage or label scan, then applies or returns
 * that choice. onCreate loads the UserVintage and LabelScan named by intent extras, and it
 * finishes if neither exists. Otherwise it builds the list, with a photo header and an add-wine
 * footer when opened without a "from" extra. It also requests the current winery's wines through
 * restApi with WineListCallback. A search submit calls findVintages with VintageSearchCallback.
 * onActivityResult handles request 1 from AddWineActivity and request 2, where the public fields
 * vintage and wineId decide whether the choice is saved, sent to the server and added to the cart,
 * or returned to the caller.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;

import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;
import app.jobs2.UserVintageEvent;
import app.misc.AddToCartRequest;
import app.misc.FacebookPermissions;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import network.NetworkUtils;
import app.ui.ChangeWineItemClickListener;
import app.ui.VintageSearchCallback;
import app.ui.WineListCallback;
import app.ui.adapters.SearchWineAdapter;
import app.ui.adapters.SectionedListAdapter;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONObject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

/**
 * Implements View.OnClickListener for the add-wine footer, the only view this class registers
 * itself on.
 */
public class WineListForChangeWine extends BaseFragmentActivity implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;
    public UserVintage userVintage;
    public Vintage vintage;
    public LabelScan labelScan;
    public SearchView searchView;
    public View addWineFooter;
    public SearchWineAdapter wineAdapter;
    public SectionedListAdapter wineListAdapter;
    public TextView noWineMatchText;
    public ListView wineListView;
    public ProgressBar loadingProgress;
    public TextView tryAgainText;
    public ViewGroup offlineScreen;
    public TextView errorMessage;
    public ImageView thumbnailView;
    /**
     * Null until taken from the label scan or user vintage; while null, no winery wine list is
     * requested.
     */
    public Long vintageId;
    /**
     * Holds the "from" extra. Null means the full layout with header, footer and screen tracking.
     * "CaptureCameraActivity" switches onActivityResult to the server-side create path.
     */
    public String fromActivity = null;
    /**
     * Zero means no wine id; onActivityResult only uses it when vintage is null.
     */
    public long wineId;
    /**
     * Each entry's value must be a List; countListedWines adds up their sizes.
     */
    public final ArrayList<Map.Entry> sectionEntries = new ArrayList<>();
    /**
     * Stays 0 when the local_label_id extra is absent, and the fallback user-vintage query then
     * matches on 0.
     */
    public long localLabelId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_winelist);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // A label scan id loads the scan from the local database; load returns null when no
            // row has that id.
            if (extra.containsKey("local_label_id")) {
                localLabelId = extra.getLong("local_label_id", 0);
                labelScan = AppDatabaseHelper.getLabelScanDao2().load(localLabelId);
                // The scan's vintage id is used only if none is set yet.
                if (vintageId == null && labelScan != null)
                    vintageId = labelScan.getVintage_id();
            }

            // This is assigned after the label-scan branch, so a loaded user vintage wins. For
            // example, a scan with vintage 10 and a user vintage with vintage 12 leave vintageId
            // at 12.
            if (extra.containsKey("LOCAL_USER_VINTAGE_ID")) {
                long localUserVintageId = extra.getLong("LOCAL_USER_VINTAGE_ID", 0);
                userVintage = AppDatabaseHelper.getUserVintageDao2().load(localUserVintageId);
                if (userVintage != null)
                    vintageId = userVintage.getVintage_id();

            } else {

                // Without an explicit user vintage id, the user vintage is looked up by the
                // condition built from User_id together with Local_label_id equal to localLabelId.
                QueryBuilder qb = AppDatabaseHelper.getUserVintageDao2().queryBuilder();

                WhereCondition userCondition = android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id);
                WhereCondition[] moreConditions = {UserVintageDao.Properties.Local_label_id.eq(localLabelId)};
                qb.where(userCondition, moreConditions);
                // greenDAO's unique returns null when nothing matches and throws DaoException when
                // more than one row matches.
                userVintage = (UserVintage) qb.unique();

            }

        }

        // At least one of the two records is required. supportFinishAfterTransition does not end
        // onCreate, so the else branch keeps the view setup from running.
        if (userVintage == null && labelScan == null) {
            Log.w("WineListForChangeWine", "need user vintage or label");
            supportFinishAfterTransition();
        }
        else
        {
            fromActivity = getIntent().getStringExtra("from");
            RelativeLayout rltop = (RelativeLayout) findViewById(R.id.rl_top);
            rltop.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            noWineMatchText = (TextView) findViewById(R.id.no_wine_match_TextView);
            loadingProgress = (ProgressBar) findViewById(R.id.list_loadingProgress);
            wineListView = (ListView) findViewById(R.id.listviewWineListActivity);
            offlineScreen = (ViewGroup) findViewById(R.id.rlOfflineScreen);
            offlineScreen.setVisibility(View.GONE);
            tryAgainText = (TextView) findViewById(R.id.txtTryAgain);
            // The retry button is hidden, so the offline screen only shows a message.
            findViewById(R.id.btnRetry).setVisibility(View.GONE);
            errorMessage = (TextView) findViewById(R.id.txtErrorMessage);

            // Without a "from" extra the screen tracks itself and adds the footer and header. With
            // one, the list has neither.
            if (fromActivity == null) {
                analytics.trackScreen("Android - Wine Page - Change Wine");
                // Add add wine to footer
                if (userVintage != null && userVintage.getId() != null) {

                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    // Inflating with the list as parent but attachToRoot false gives the footer
                    // the ListView's layout params without attaching it twice.
                    addWineFooter = inflater.inflate(R.layout.addwine_itemlayout, wineListView, false);

                    addWineFooter.setPadding(5, 5, 5, 5);

                    addWineFooter.setOnClickListener(this);

                    // Header and footer views are added before any adapter is set, which ListView
                    // required on older platform versions.
                    wineListView.addFooterView(addWineFooter);
                }


                //Add Header View
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View header = inflater.inflate(R.layout.new_headerview, wineListView, false);

                thumbnailView = (ImageView) header.findViewById(R.id.user_id);
                TextView headerText = (TextView) header.findViewById(R.id.header_text);
                RelativeLayout parentView = (RelativeLayout) header.findViewById(R.id.parent_rl);
                // A null URI means there is no photo, and the placeholder branch below is used.
                Uri imageurl = ActivityScrollHelper.resolvePhotoUri(userVintage, vintage, labelScan);

                // Show the label photo, or the placeholder when there is none
                if (imageurl != null) {
                    // fit defers loading until thumbnailView has a measured size, and centerCrop
                    // fills that size before the rounded-corner transformation is applied.
                    RequestCreator request = Picasso.get().load(imageurl);
                    request.fit();
                    request.centerCrop();
                    request.placeholder(R.drawable.thumbnail_placeholder);
                    Transformation transformationCornerRadiusFive = PicassoHelper.transformationCornerRadiusFive;
                    request.transform(transformationCornerRadiusFive);
                    request.into(thumbnailView, null);

                    headerText.setText(getString(R.string.your_wine_photo));

                } else {

                    // With no photo, the placeholder drawable is both the image loaded and the
                    // placeholder, so the header still gets the rounded corners.
                    RequestCreator request = Picasso.get().load(R.drawable.thumbnail_placeholder);
                    request.fit();
                    request.centerCrop();
                    request.placeholder(R.drawable.thumbnail_placeholder);
                    Transformation transformationCornerRadiusFive = PicassoHelper.transformationCornerRadiusFive;
                    request.transform(transformationCornerRadiusFive);
                    request.into(thumbnailView, null);

                }

                // The click listener receives imageurl even when it is null.
                parentView.setOnClickListener(new ImageClickListener(this, imageurl));


                wineListView.addHeaderView(header);

            }


            wineListView.setOnItemClickListener(new ChangeWineItemClickListener(this));

            // The winery list is requested only when the vintage, its local wine and the winery id
            // are all present. Otherwise no request is sent.
            if (vintageId != null) {
                // This local variable shadows the vintage field, which this block leaves
                // unchanged.
                Vintage vintage = AppDatabaseHelper.getVintageDao2().load(vintageId);
                if (vintage != null && vintage.getLocal_wine() != null && vintage.getLocal_wine().getWinery_id() != null) {
                    // The spinner is shown before the connectivity check and hidden again on the
                    // offline path, which shows offlineScreen instead.
                    loadingProgress.setVisibility(View.VISIBLE);
                    if (NetworkUtils.isNetworkAvailable()) {
                        restApi.getWineryWines(vintage.getLocal_wine().getWinery_id(), false, 0).enqueue(new WineListCallback(this));
                    } else {
                        loadingProgress.setVisibility(View.GONE);
                        offlineScreen.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // The extra key has to match exactly as spelled here. When it is true,
                // onCreateOptionsMenu replays the saved search instead.
                if (!getIntent().getBooleanExtra("isAcivity_already_started", false)) {
                    if (addWineFooter != null)
                        addWineFooter.findViewById(R.id.serprator).setVisibility(View.VISIBLE);

                    wineListView.setAdapter(null);

                }
            }

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // Phones hide the title so the search view can use the bar; tablets keep it.
                if (!ViewUtils.isTablet(this)) {
                    actionBar.setDisplayShowTitleEnabled(false);
                }
                ViewUtils.setActionBarTypeface(this);
            }

        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        //inflate menu
        this.getMenuInflater().inflate(R.menu.wine_list_for_change_wine, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuItem.getActionView();
        // The text field inside the SearchView is found by the id name search_src_text through the
        // Facebook SDK's R class.
        SearchView.SearchAutoComplete searchPlate = (SearchView.SearchAutoComplete) searchView.findViewById(com.facebook.R.id.search_src_text);
        searchPlate.setTextColor(getResources().getColor(R.color.glass_bright_247));

        // The search field starts expanded and stays so. clearFocus keeps the keyboard from
        // opening as soon as the screen appears.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        // Lifting the maximum width lets the search field span the whole action bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public final boolean onQueryTextSubmit(String query) {
                // The search event is tracked on every submit, including blank ones.
                analytics.track(Analytics.AnalyticsEvent.WINE_EDIT_SEARCH, "Vintege id", vintageId);
                // Empty or whitespace-only queries send no request but still return true, so the
                // submit counts as handled. For example, "  " trims to length 0.
                if (!TextUtils.isEmpty(query) && query.trim().length() > 0) {
                    // Remove error message when doing a new query.
                    noWineMatchText.setVisibility(View.GONE);
                    // Kept on this activity's intent under Search_query, the key
                    // onCreateOptionsMenu reads when isAcivity_already_started is true.
                    getIntent().putExtra("Search_query", query);
                    loadingProgress.setVisibility(View.VISIBLE);
                    VintageSearchCallback callback = new VintageSearchCallback(WineListForChangeWine.this);
                    restApi.findVintages(query).enqueue(callback);
                    FacebookPermissions.hideKeyboard(WineListForChangeWine.this);

                }

                return true;
            }

            @Override
            public final boolean onQueryTextChange(String s) {
                // Returning false leaves text changes to the SearchView, so results only change on
                // submit.
                return false;
            }
        });

        if (getIntent().getBooleanExtra("isAcivity_already_started", false)) {
            String query = getIntent().getStringExtra("Search_query");
            // Passing true submits the query, which runs onQueryTextSubmit and sends the search
            // request again.
            searchView.setQuery(query, true);

        }

        // A different hint is shown when the screen was opened from another activity.
        if (fromActivity != null) {
            searchView.setQueryHint(getString(R.string.search_soltator));
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            // Failures while hiding the keyboard are only logged, so the up action still closes
            // the screen.
            try {
                FacebookPermissions.hideKeyboard(this);
            } catch (Exception e) {
                Log.e(WineListForChangeWine.class.getSimpleName(), "Exception: ", e);
            }
            supportFinishAfterTransition();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and the screen stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 1 is started by onClick for AddWineActivity; its data is passed back
                // unchanged to this screen's caller.
                case 1:
                    setResult(RESULT_OK, data);
                    supportFinishAfterTransition();
                    break;
                // For request 2, a non-null vintage is checked first, then a nonzero wineId, and
                // otherwise the result is RESULT_CANCELED.
                case 2:
                    if (vintage != null) {
                        if (userVintage != null) {
                            Log.w("WineListForChangeWine", "SEARCH");
                            // The previous vintage id is read before setLocal_vintage replaces the
                            // linked vintage, so the event records both the old and the new id.
                            analytics.track(Analytics.AnalyticsEvent.WINE_EDIT_CHOSEN_WINE, "From", "Search", "Previous vintage id", userVintage.getVintage_id(), "New Vintage id", vintage.getId(), "List length", countListedWines());
                            userVintage.setLocal_vintage(vintage);
                            userVintage.update();
                            // The local id is saved before the corrections are deleted and
                            // cleared, then written back, so getLocal_id keeps its value.
                            if (userVintage.getLocal_corrections() != null) {
                                long id = userVintage.getLocal_id();
                                userVintage.getLocal_corrections().delete();
                                userVintage.setLocal_corrections(null);
                                userVintage.setLocal_id(id);
                            }
                        }

                        if (labelScan != null) {
                            labelScan.setVintage_id(vintage.getId());
                            labelScan.update();
                        }

                        // The case-insensitive match on the caller name chooses between creating
                        // the vintage on the server and returning the choice to the caller.
                        if (!TextUtils.isEmpty(fromActivity) && fromActivity.equalsIgnoreCase("CaptureCameraActivity")) {
                            Call<VintageBackend> call2 = restApi.createNewVintage(vintage.getWine_id(), data.getStringExtra("vintage_year"), new CreateNewVintageBody());
                            // Held in a final local so the anonymous callback below can use it.
                            final TrackingSource trackingSource = TrackingSource.SCAN;
                            call2.enqueue(new Callback<VintageBackend>() {
                                @Override
                                public final void onFailure(Call<VintageBackend> call, Throwable t) {
                                }

                                @Override
                                public final void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
                                    // Only a successful HTTP response with a body changes local
                                    // data.
                                    if (response.isSuccessful()) {
                                        VintageBackend newVintage = response.body();
                                        if (newVintage != null) {
                                            VintageHelper.saveVintage(newVintage, false);
                                            // When the server response carries no wine, the
                                            // created vintage takes the chosen vintage's local
                                            // wine and is saved again.
                                            if (newVintage.wine == null) {
                                                newVintage.setLocal_wine(vintage.getLocal_wine());
                                                newVintage.update();
                                            }
                                            // The label scan and user vintage are moved to the
                                            // vintage the server created, replacing the one set
                                            // above.
                                            if (labelScan != null) {
                                                labelScan.setVintage(newVintage);
                                                labelScan.update();
                                            }

                                            if (userVintage != null) {
                                                userVintage.setLocal_vintage(newVintage);
                                                userVintage.update();

                                                // A background job is queued for the updated user
                                                // vintage before it is added to the cart.
                                                jobManager.addJobInBackground(new UserVintageEvent(userVintage));

                                                // With a user vintage the cart request carries it;
                                                // otherwise it carries only the new vintage id. This
                                                // path neither sets a result nor finishes the
                                                // screen.
                                                AddToCartRequest addToCart = new AddToCartRequest(WineListForChangeWine.this);
                                                addToCart.setUserVintage(userVintage);
                                                addToCart.source = trackingSource;
                                                addToCart.execute();
                                            } else {
                                                AddToCartRequest addToCart = new AddToCartRequest(WineListForChangeWine.this);
                                                addToCart.setVintageId(newVintage.getId());
                                                addToCart.source = trackingSource;
                                                addToCart.execute();
                                            }
                                        }
                                    }
                                }
                            });

                        } else {
                            // The caller receives the year, the vintage id and the wine details.
                            // Wine and region extras are added only when those records exist.
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("vintage_year", data.getStringExtra("vintage_year"));
                            returnIntent.putExtra("VINTAGE_ID", vintage.getId());
                            if (vintage.getLocal_wine() != null) {
                                returnIntent.putExtra("wine_id", vintage.getLocal_wine().getId());
                                returnIntent.putExtra("wine_name", vintage.getLocal_wine().getName());
                                returnIntent.putExtra("wine_type", vintage.getLocal_wine().getType_id());
                                Region region = vintage.getLocal_wine().getLocal_region();
                                if (region != null) {
                                    returnIntent.putExtra("wine_country", region.getCountry());
                                    returnIntent.putExtra("region", region.getName());
                                }
                            }
                            setResult(RESULT_OK, returnIntent);
                            supportFinishAfterTransition();
                        }
                    } else if (wineId != 0) {

                        // With no vintage but a wine id, the caller receives the wine id, the list
                        // length and the year.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("wine_id", wineId);
                        returnIntent.putExtra("List Length", countListedWines());
                        returnIntent.putExtra("vintage_year", data.getStringExtra("vintage_year"));
                        // The result is set and the screen closed only when the caller is not
                        // CaptureCameraActivity; otherwise this branch leaves the screen open.
                        if (TextUtils.isEmpty(fromActivity) || !fromActivity.equalsIgnoreCase("CaptureCameraActivity")) {

                            returnIntent.putExtra("vintage_year", data.getStringExtra("vintage_year"));
                            setResult(RESULT_OK, returnIntent);
                            supportFinishAfterTransition();

                        }


                    } else {
                        // With neither a vintage nor a wine id, RESULT_CANCELED is returned.
                        setResult(RESULT_CANCELED);
                        supportFinishAfterTransition();

                    }
                    break;
            }
        }
    }

    /**
     * Adds up the sizes of all section lists. For example, sections of 3 and 4 wines give 7, and
     * no sections give 0. A value that is not a List throws ClassCastException.
     */
    public final int countListedWines() {
        int count = 0;
        for (Map.Entry s : sectionEntries) {
            count += ((List) s.getValue()).size();
        }
        return count;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(WineListForChangeWine.this, AddWineActivity.class);
        i.putExtra("local_wine_id", userVintage.getLocal_id());
        analytics.track(Analytics.AnalyticsEvent.WINE_EDIT_ADD_WINE, "Vintage id", vintageId);
        startActivityForResult(i, 1);
    }

    @Override
    public final void onResponse(JSONObject fbUserJsonObject, boolean success) {

    }
}
