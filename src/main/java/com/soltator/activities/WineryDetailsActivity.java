package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.fragments.WineryListFragment;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.viewModels.WineryDetailsViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.checkout.state.VintageAvailabilityMap;
import app.database.AppDatabaseHelper;
import app.jobs2.WineryDetailsJob;
import app.ui.WineryDetailsObserver;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import soltator.web.app.R;

/**
 * The page of a winery: its wines in three lists, red, white and other. The winery comes by the
 * winery_id extra or by a /wineries/&lt;seo name&gt; link; until it arrives the page shows its
 * loading view, and its error view when it can't be had.
 */
public class WineryDetailsActivity extends BaseFragmentActivity {
    /** The wine types of the lists, in page order: red, white, other. */
    public static final int[] WINE_TYPES = {1, 2, 0};

    /** The page's views: the loading, content and error children of the flipper, and the lists' pager. */
    public static final class Binding {
        public final ViewFlipper viewFlipper;
        public final ViewPager pager;
        public final ErrorView errorView;

        public Binding(WineryDetailsActivity activity) {
            viewFlipper = activity.findViewById(R.id.viewFlipper);
            pager = activity.findViewById(R.id.pager);
            errorView = new ErrorView(activity);
        }
    }

    public static final class ErrorView {
        public final TextView txtErrorMessage;
        public final TextView txtTryAgain;

        public ErrorView(WineryDetailsActivity activity) {
            txtErrorMessage = activity.findViewById(R.id.txtErrorMessage);
            txtTryAgain = activity.findViewById(R.id.txtTryAgain);
        }
    }

    /** The winery's wine lists, one page for each wine type. */
    public static final class WineryDetailsAdapter extends FragmentStatePagerAdapter {
        public Winery winery;
        /** The winery's wines once its job has stored them, for lists made after that. */
        public List<Wine> wines;

        public WineryDetailsAdapter(FragmentManager manager, Winery winery) {
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.winery = winery;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            WineryListFragment fragment = WineryListFragment.newInstance(WINE_TYPES[position], winery);
            if (wines != null) {
                fragment.setWines(wines);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return winery == null ? 0 : WINE_TYPES.length;
        }
    }

    public Binding binding;
    public WineryDetailsViewModel viewModel;
    public WineryDetailsAdapter adapter;
    public final EventBus eventBus = EventBus.getDefault();
    public long wineryId;
    public String winerySeo;
    public Winery winery;
    /** The merchants' prices of the winery's vintages, by vintage id. */
    public final HashMap<Long, MerchantCheckoutPricesAndAvailability> pricesByVintageId = new HashMap<>();
    public final HashSet<Long> requestedWineIds = new HashSet<>();
    public final ArrayList<String> jobIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winery_details_activity);
        binding = new Binding(this);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new WineryDetailsViewModel(restApi, null);
            }
        }).get(WineryDetailsViewModel.class);
        viewModel.wineryState.observe(this, new WineryDetailsObserver(this, false));
        String idOrSeoName = null;
        if (getIntent().hasExtra("winery_id")) {
            idOrSeoName = String.valueOf(getIntent().getLongExtra("winery_id", 0L));
        } else if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            Matcher matcher = Pattern.compile("/wineries/([^/]+).*").matcher(uri.getPath());
            if (matcher.matches()) {
                idOrSeoName = matcher.group(1);
            }
        }
        if (idOrSeoName == null) {
            finish();
            return;
        }
        binding.viewFlipper.setDisplayedChild(0);
        viewModel.loadWinery(idOrSeoName);
    }

    /** Shows the winery's name as the page's title. */
    public void updateViews() {
        if (winery != null) {
            setTitle(winery.getName());
        }
    }

    /** Keeps the prices that a wine's price job fetched and shows them in the lists. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VintageAvailabilityMap event) {
        pricesByVintageId.putAll(event.availabilityByVintage);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WineryListFragment && ((WineryListFragment) fragment).adapter != null) {
                ((WineryListFragment) fragment).adapter.notifyDataSetChanged();
            }
        }
    }

    /** Hands the winery's wines, which its job has stored, to the lists. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WineryDetailsJob job) {
        QueryBuilder<Wine> query = AppDatabaseHelper.getWineDao2().queryBuilder();
        query.where(WineDao.Properties.Winery_id.eq(job.wineryId), new WhereCondition[0]);
        adapter.wines = query.list();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WineryListFragment) {
                ((WineryListFragment) fragment).setWines(adapter.wines);
            }
        }
    }

    /** Shows the winery's wine lists. */
    public void showWinery(Winery winery) {
        adapter = new WineryDetailsAdapter(getSupportFragmentManager(), winery);
        binding.pager.setAdapter(adapter);
        binding.viewFlipper.setDisplayedChild(1);
    }
}
