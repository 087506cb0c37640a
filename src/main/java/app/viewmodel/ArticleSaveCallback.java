/*
 * Failure callback for an editorial article load. When result is 1 it reloads the article's
 * campaign and restarts the view model's timeout; any other value posts FAILED to
 * contentLoadState.
 */
package app.viewmodel;

import app.state.LoadState;

import com.soltator.viewModels.EditorialArticleViewModel;

public final class ArticleSaveCallback implements EditorialArticleViewModel.FailureCallback{
    public final int result;
    public final String articleId;
    public final EditorialArticleViewModel viewModel;

    public ArticleSaveCallback(EditorialArticleViewModel viewModel, int result, String articleId) {
        this.viewModel = viewModel;
        this.result = result;
        this.articleId = articleId;
    }

    @Override
    public void onFailure() {
        // Only exactly 1 retries; 0 or 2 end in FAILED.
        if (result == 1) {
            viewModel.loadCampaign(articleId);
            viewModel.startTimeout();
        } else {
            viewModel.contentLoadState.postValue(LoadState.FAILED);
        }
    }
}
