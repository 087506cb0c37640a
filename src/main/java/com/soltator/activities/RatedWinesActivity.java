/*
 * Shows a user's rated wines in a tabbed pager, for a user given by id or SEO name in the intent
 * extras. onCreate builds the pager adapter and the tab views. The pages refresh on each resume
 * and whenever an ErrorResponse2 event arrives. Events are received only between onStart and
 * onStop, while the activity is registered on the default EventBus. Page switches are reported to
 * analytics with the user's rating count, read once from the local database in onCreate.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.database.AppDatabaseHelper;
import app.analytics.event.Analytics;
import app.misc.MessageUtils;
import app.checkout.state.ErrorResponse2;
import app.pager.RatedWinesPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.profile.LatestFragment;
import com.soltator.views.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class RatedWinesActivity
    extends BaseActivity
{

    /**
     * Created in onCreate only after the user check passes; both onResume and the error event call
     * refresh on it.
     */
    public RatedWinesPagerAdapter pagerAdapter;
    public long userId;
    /**
     * Tab name from the "TAB" extra; only the value "top" changes the opening page.
     */
    public String tab;
    public String userSeo;

    /**
     * Shows the error message, if any, and refreshes the pages.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorResponse2 event)
    {
        com.soltator.restmanager.jsonModels.Error error = event.error;
        if (error != null)
        {
            if (!TextUtils.isEmpty(error.getMessage()))
            {
                MessageUtils.showMessage(this, event.error.message);
            }

        }
        // The refresh runs even when the event carries no error or an empty message.
        pagerAdapter.refresh();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rated_wines);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        if (getIntent() != null)
        {
            // A value of 0 means no id was passed; the check below gives up only if the SEO name
            // is empty as well.
            userId = getIntent().getLongExtra("arg_user_id", 0);
            userSeo = getIntent().getStringExtra("arg_user_seo");
            tab = getIntent().getStringExtra("TAB");
        }

        // With neither an id nor an SEO name there is nothing to load, so the screen closes; the
        // return keeps the adapter and listeners from being created.
        if (userId == 0 && TextUtils.isEmpty(userSeo))
        {
            supportFinishAfterTransition();
            return;
        }

        pagerAdapter = new RatedWinesPagerAdapter(getResources(), getSupportFragmentManager(), userId, userSeo);
        viewPager.setAdapter(pagerAdapter);
        // get user data
        User data = AppDatabaseHelper.getUserDao().load(userId);

        // The listener captures the user row loaded above. If that row is missing or has no
        // statistics, the rating count sent with the event is an empty string.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                Fragment fragment = pagerAdapter.getFragment(position);
                // Any fragment other than LatestFragment is reported as the top-rated tab.
                String tabName = fragment instanceof LatestFragment ? "User reviews - Latest" : "User reviews - Top rated";
                analytics.trackEvent(Analytics.AnalyticsEvent.WINE_LIST_SCREEN_SHOW, "List", tabName, "Number of wines", data != null && data.getUserStatistics() != null ? data.getUserStatistics().getRatings_count() : "");
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        // Tabs exist only after this call, so the custom tab views have to be set afterwards.
        tabLayout.setupWithViewPager(viewPager);

        // setup tab layout
        for (int i = 0; i < tabLayout.getTabCount(); i++)
        {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // getTabAt is used without a null check; the index stays below getTabCount.
            tab.setCustomView(R.layout.rating_tab_view);
        }

        // open top tab
        if (!TextUtils.isEmpty(tab))
        {
            if ("top".equals(tab))
            {
                // Page index 1 is taken as the top-rated page; any other tab value keeps the first
                // page.
                viewPager.setCurrentItem(1, true);
            }
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        pagerAdapter.refresh();
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Pairs with unregister in onStop, so error events are only handled while the screen is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
