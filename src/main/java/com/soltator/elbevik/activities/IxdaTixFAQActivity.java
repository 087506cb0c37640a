/*
 * Shows a swipeable pager of club FAQ entries passed in through the intent, with a dot indicator
 * tied to the pager, opening at the entry the caller selected. onCreate binds the layout and sets
 * the toolbar as the action bar with a close icon. If either the list or the selected entry is
 * missing, it finishes at once; otherwise it builds the adapter from the list and the club id. The
 * first page shown and every page reached later by swiping are reported through trackFaqShown, and
 * the home button closes the screen with the exit transition.
 */
package com.soltator.elbevik.activities;

import app.adapters.IxdaTixFaqPagerAdapter;
import binding.WineClubFaqBinding;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;

import app.faq.FaqQuestion;
import app.analytics.event.Analytics;

import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

import viewutils.ViewFinder;

public class IxdaTixFAQActivity extends BaseActivity {

    public WineClubFaqBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the inflated layout's views; a missing one is a fatal layout error
        View root = getLayoutInflater().inflate(R.layout.activity_wine_club_faq, null, false);
        WineClubFaqBinding inflated = null;
        // id is updated before each lookup, so when a view is missing the exception names the last
        // id tried.
        int id = R.id.indicator;
        CircleIndicator3 indicator = (CircleIndicator3) ViewFinder.findChildViewById(root, id);
        if (indicator != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(root, id);
            if (toolbar != null) {
                id = R.id.view_pager;
                ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(root, id);
                if (viewPager != null) {
                    inflated = new WineClubFaqBinding((ConstraintLayout) root, indicator, toolbar, viewPager, 0);
                }
            }
        }
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        binding = inflated;
        setContentView(root);

        setSupportActionBar((Toolbar) binding.toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            // Replacing the up arrow with a close icon makes the home button read as dismiss;
            // onOptionsItemSelected handles the press.
            ab.setHomeAsUpIndicator(com.soltator.checkout.R.drawable.ic_close_smoke_24dp);
        }

        // A missing extra yields 0, which is passed to the adapter and to analytics unchanged.
        final long clubId = getIntent().getLongExtra("wine_club_id", 0);
        List<FaqQuestion> faq = (List<FaqQuestion>) getIntent().getSerializableExtra("WINE_CLUB_FAQS");
        FaqQuestion selectedFaq = (FaqQuestion) getIntent().getSerializableExtra("SELECTED_WINE_CLUB_FAQ");
        if (faq == null || selectedFaq == null) {
            supportFinishAfterTransition();
        }
        else {
            final IxdaTixFaqPagerAdapter adapter = new IxdaTixFaqPagerAdapter(this, clubId, faq);
            ((ViewPager2) binding.viewPager).setAdapter(adapter);
            ((ViewPager2) binding.viewPager).setCurrentItem(adapter.faqItems.indexOf(selectedFaq));
            ((CircleIndicator3) binding.indicator).setViewPager((ViewPager2) binding.viewPager);

            // The opening page is reported directly here; the callback below reports only later
            // page selections.
            trackFaqShown(clubId, selectedFaq);

            ((ViewPager2) binding.viewPager).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(final int position) {
                    // position indexes the same faqItems list that supplied the starting index, so
                    // page and question stay aligned.
                    trackFaqShown(clubId, adapter.faqItems.get(position));
                }
            });
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void trackFaqShown(long clubId, FaqQuestion faq) {
        // The page label joins a fixed prefix with the question text; for example, the text "How
        // does shipping work?" gives "FAQ - How does shipping work?".
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", clubId, "Type", "Signup", "Page", "FAQ - " + faq.text);
    }
}
