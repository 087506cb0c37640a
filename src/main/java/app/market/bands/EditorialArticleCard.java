/*
 * Shows editorial merchandising campaigns as article cards and opens the article screen when one
 * is tapped. onLoadError gets campaigns from a lazily created shared EditorialRepository and
 * passes them to the callback. bindViewHolder reads each campaign through getItem, fills the
 * headline, pitch, button text and image, and logs the band as shown. Both the card and its action
 * button call openArticle, which starts the article activity with a shared-element transition on
 * the image and logs an open event.
 */
package app.market.bands;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.views.Util;

import java.io.IOException;

import app.analytics.AnalyticsSource;
import app.analytics.event.Analytics;
import app.binder.EnumBinderAdapter;
import app.market.BaseBandAdapter;
import app.market.section.EditorialRepository;
import app.misc.MarkdownViewHelper;
import app.tasks.LoadCallback;
import com.squareup.picasso.Picasso;

public final class EditorialArticleCard extends BaseBandAdapter {
    public static final int VIEW_TYPE = 0;
    public final FragmentActivity activity;

    public EditorialArticleCard(EnumBinderAdapter binderAdapter, FragmentActivity activity) {
        super(binderAdapter);
        this.activity = activity;
    }

    /**
     * Looks up the four views once per inflated card so binding does not search the layout again.
     */
    public static final class EditorialArticleHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView headline;
        public final TextView pitch;
        public final TextView actionButton;

        public EditorialArticleHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.top_image);
            headline = (TextView) itemView.findViewById(R.id.header);
            pitch = (TextView) itemView.findViewById(R.id.pitch);
            actionButton = (TextView) itemView.findViewById(R.id.action_button);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new EditorialArticleHolder(inflateCard(R.layout.market_editorial_article, parent));
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EditorialArticleHolder editorialArticlesHolder = (EditorialArticleHolder) holder;
        final MerchandizingCampaign campaign = (MerchandizingCampaign) getItem(position);

        ((ViewGroup.MarginLayoutParams) editorialArticlesHolder.itemView.getLayoutParams()).topMargin = Util.dpToPx(editorialArticlesHolder.itemView.getContext(), 24.0f);

        // The lambdas capture this bind's campaign, so binding a recycled holder again replaces
        // the old listeners.
        editorialArticlesHolder.itemView.setOnClickListener(view -> openArticle(campaign, editorialArticlesHolder.image));

        editorialArticlesHolder.actionButton.setOnClickListener(view -> openArticle(campaign, editorialArticlesHolder.image));

        // TextUtils.isEmpty treats null as empty; hiding the headline in that case keeps a
        // recycled card from showing an earlier campaign's headline.
        if (!TextUtils.isEmpty(campaign.headline)) {
            editorialArticlesHolder.headline.setVisibility(View.VISIBLE);
            MarkdownViewHelper.setMarkdownText(editorialArticlesHolder.headline, campaign.headline);
        } else {
            editorialArticlesHolder.headline.setVisibility(View.GONE);
        }
        // Pitch and button text are set without a check, unlike the headline.
        MarkdownViewHelper.setMarkdownText(editorialArticlesHolder.pitch, campaign.pitch);
        MarkdownViewHelper.setMarkdownText(editorialArticlesHolder.actionButton, campaign.actionButton);

        // Picasso loads the mobile image URL; otherwise the drawable is cleared so a recycled view
        // does not keep the previous picture.
        if (campaign.image != null && !TextUtils.isEmpty(campaign.image.mobile)) {
            Picasso.get().load(campaign.image.mobile).into(editorialArticlesHolder.image, null);
        } else {
            editorialArticlesHolder.image.setImageDrawable(null);
        }
        // Logs the shown event with the saved position and the campaign id under "Article ID".
        logBandShown(getSavedPosition(), "Article ID", campaign.config.campaignId);

    }

    public final void openArticle(MerchandizingCampaign campaign, ImageView imageView) {
        final Intent intent = new Intent();
        // The target activity is named by a string inside the app's own package, and the campaign
        // travels under the extra key "merchandizing campaign".
        intent.setClassName(activity.getPackageName(), "com.soltator.activities.EditorialArticleActivity");
        intent.putExtra("merchandizing campaign", campaign);
        // The transition uses the image view's own transition name so the opened screen can
        // animate that shared image.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, ViewCompat.getTransitionName(imageView));
        activity.startActivity(intent, options.toBundle());
        Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                "Band type", "Today-editorial",
                "Article ID", campaign.config.campaignId,
                "Action", "Open article");
    }

    @Override
    public final synchronized void onLoadError(LoadCallback callback) throws IOException {
        EditorialRepository repository;
        // The instance is checked and created under the class lock, so concurrent callers share a
        // single repository.
        synchronized (EditorialRepository.class) {
            if (EditorialRepository.instance == null) {
                EditorialRepository.instance = new EditorialRepository();
            }
            repository = EditorialRepository.instance;
        }
        // The result reaches the callback when the repository calls back, which may be after this
        // method returns.
        repository.loadEditorials(campaigns -> callback.deliverResult(campaigns));
    }

    @Override
    public final String getTrackingName() {
        return "Today-editorial";
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.EDITORIAL_ARTICLE;
    }
}
