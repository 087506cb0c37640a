/*
 * Failure callback for an article preview. When result is 1 it reloads the preview campaign with
 * the stored article id, category name and subtitle and restarts the timeout; any other value
 * posts FAILED to contentLoadState.
 */
package app.viewmodel;

import app.state.LoadState;

import com.soltator.viewModels.EditorialArticleViewModel;

public final class ArticleUpdateCallback implements EditorialArticleViewModel.FailureCallback{
    public final int result;
    public final String articleId, subtitle,categoryName;
    public final EditorialArticleViewModel viewModel;

    /**
     * categoryName comes before subtitle here and in the reload call, although the field
     * declaration lists subtitle first.
     */
    public ArticleUpdateCallback(EditorialArticleViewModel viewModel, int result, String articleId,String categoryName,String subtitle) {
        this.viewModel = viewModel;
        this.result = result;
        this.articleId = articleId;
        this.categoryName = categoryName;
        this.subtitle = subtitle;
    }

    @Override
    public void onFailure() {
        if (result == 1) {
            viewModel.loadPreviewCampaign(articleId,categoryName,subtitle);
            viewModel.startTimeout();
        } else {
            viewModel.contentLoadState.postValue(LoadState.FAILED);
        }
    }
}
