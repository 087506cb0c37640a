/*
 * Shows one user's wishlist in a single-page ViewPager. onCreate reads arg_user_id and
 * arg_user_seo from the intent and finishes at once if neither is given; otherwise
 * WishlistPagerAdapter builds a WishlistFragment carrying both values as arguments. Each onResume
 * tells that fragment's list adapter to redraw, and the home button closes the activity.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltator.profile.WishlistFragment;
import com.soltator.views.ViewUtils;

import lists.BaseListFragment;

import soltator.web.app.R;

public class WishListedWinesActivity extends BaseActivity {

    public long userId;
    public String userSeo;
    public WishlistPagerAdapter pagerAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlisted_wines);

        ViewPager decoratedViewPager = findViewById(R.id.view_pager);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        final Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra("arg_user_id", 0L);
            userSeo = intent.getStringExtra("arg_user_seo");
        }

        // Either identifier is enough; only a zero id together with a null or empty seo ends the
        // activity.
        if (userId == 0 && TextUtils.isEmpty(userSeo)) {
            supportFinishAfterTransition();
            return;
        }

        pagerAdapter = new WishlistPagerAdapter(getSupportFragmentManager());
        decoratedViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // fragment holds the page last built by getItem and is null until the pager has created
        // it.
        BaseListFragment fragmentToRefresh = pagerAdapter.fragment;
        if (fragmentToRefresh != null) {
            RecyclerView.Adapter adapter = fragmentToRefresh.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final class WishlistPagerAdapter extends FragmentStatePagerAdapter {
        public WishlistFragment fragment;

        public WishlistPagerAdapter(final FragmentManager fragmentManager) {
            // Behavior 0 is FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT.
            super(fragmentManager, 0);
        }

        @Override
        public final Fragment getItem(final int i) {
            Bundle bundle = new Bundle();
            bundle.putLong("arg_user_id", userId);
            bundle.putString("arg_user_seo", userSeo);
            // A new fragment is created each time the pager asks, and the field is moved to the
            // newest one, which onResume then refreshes.
            fragment = new WishlistFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public final int getCount() {
            // Always a single page, the wishlist.
            return 1;
        }

        @Override
        public final int getItemPosition(final Object object) {
            // POSITION_NONE makes the pager drop and rebuild its page whenever
            // notifyDataSetChanged is called on this adapter.
            return POSITION_NONE;
        }
    }
}
