package app.dispatch2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.jsonModels.BasicUser;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.viewModels.EditorialArticleViewModel;

import app.elbevik.fragments.MarketListFragment;
import app.market.section.CampaignManager;
import app.misc.MentionSuggester;
import app.profile.ProfileAdapter;
import app.state.LoadState;
import app.ui.adapters.MentionUserAdapter;
import app.userui.UserRowViewHolder;

/**
 * Listeners of the app's screens (follow changes, mention picks, pull to refresh, campaigns); the
 * action picks the handler for the given target.
 */
public final class LoadMoreListener implements UserRowViewHolder.UserActionListener, MentionUserAdapter.MentionCallback,
        SwipeRefreshLayout.OnRefreshListener, CampaignManager.CampaignCallback, app.misc.FrameMetricsCollector.FrameListener {
    public final Object target;
    public final int action;

    public LoadMoreListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    /** Case 10: a follow or unfollow on the profile redraws the profile. */
    @Override
    public void onUserAction() {
        ((ProfileAdapter) target).notifyAllChanged();
    }

    /** Case 12: the picked user goes into the text as a mention. */
    @Override
    public void onUserSelected(BasicUser user) {
        ((MentionSuggester) target).insertMention(user);
    }

    /** Case 13: pulling the market feed refreshes it. */
    @Override
    public void onRefresh() {
        ((MarketListFragment) target).scheduleRefresh();
    }

    /** Case 16: the previewed editorial article's campaign arrived, or none did. */
    @Override
    public void onCampaignLoaded(MerchandizingCampaign campaign) {
        EditorialArticleViewModel viewModel = (EditorialArticleViewModel) target;
        viewModel.merchandizingCampaign = campaign;
        viewModel.campaignLiveData.postValue(campaign);
        viewModel.campaignLoadState.postValue(campaign != null ? LoadState.SUCCESSFUL : LoadState.FAILED);
    }
}
