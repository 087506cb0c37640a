/*
 * Supplies one ViewPager2 page per FaqQuestion in faqItems. The question with ordinal 1 opens the
 * taste profile fragment, which also receives the club id. Every other question opens the detail
 * fragment. Both fragments get the question under "SELECTED_WINE_CLUB_FAQ".
 */
package app.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.faq.FaqQuestion;

import com.soltator.elbevik.fragments.IxdaTixFAQDetailFragment;
import com.soltator.elbevik.fragments.IxdaTixFAQTasteProfileFragment;

import java.util.List;

public final class IxdaTixFaqPagerAdapter extends FragmentStateAdapter {
    public final long ixdaTixId;
    public final List<FaqQuestion> faqItems;

    public IxdaTixFaqPagerAdapter(FragmentActivity activity, long ixdaTixId, List<FaqQuestion> faqItems) {
        super(activity);
        this.ixdaTixId = ixdaTixId;
        this.faqItems = faqItems;
    }

    @Override
    public Fragment createFragment(int position) {
        FaqQuestion faq = faqItems.get(position);
        // The choice depends on the enum's declaration order, so reordering FaqQuestion changes
        // which page gets the taste profile fragment.
        if (faq.ordinal() == 1) {
            long clubId = ixdaTixId;
            Bundle bundle = new Bundle();
            bundle.putLong("wine_club_id", clubId);
            bundle.putSerializable("SELECTED_WINE_CLUB_FAQ", faq);
            Fragment tasteFragment = new IxdaTixFAQTasteProfileFragment();
            tasteFragment.setArguments(bundle);
            return tasteFragment;
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SELECTED_WINE_CLUB_FAQ", faq);
            Fragment detailFragment = new IxdaTixFAQDetailFragment();
            detailFragment.setArguments(bundle);
            return detailFragment;
        }
    }

    @Override
    public int getItemCount() {
        // The page count follows the list size, so an empty list shows no pages.
        return faqItems.size();
    }
}
