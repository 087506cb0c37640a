package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.viewModels.EditorialArticleViewModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.dispatch3.CallbackHandler;
import app.misc.MarkdownViewHelper;
import app.pritaro.ExploreLoader;
import app.state.LoadState;
import app.ui.EditorialScrollCallback;
import app.ui.EditorialScrollListener;
import app.ui.ToolbarOffsetListener;
import app.ui.adapters.EditorialArticleFragment;
import com.squareup.picasso.Picasso;
import soltator.web.app.R;

/**
 * An editorial article of the market ("merchandizing campaign" extra, or its "article_id"): its image and headline in
 * a collapsing header, its content (text, wines, explore and top list bands) below. Scrolling a
 * page and reaching the end are tracked once each.
 */
public class EditorialArticleActivity extends BaseActivity {
    public static final int REQUEST_CODE = 667;

    /** The views of the article screen. */
    public static final class Binding {
        public final AppBarLayout appBar;
        public final Toolbar toolbar;
        public final ImageView headerImage;
        public final RecyclerView recyclerView;

        public Binding(EditorialArticleActivity activity) {
            appBar = activity.findViewById(R.id.app_bar);
            toolbar = activity.findViewById(R.id.toolbar);
            headerImage = activity.findViewById(R.id.header_image);
            recyclerView = activity.findViewById(R.id.recycler_view);
        }
    }

    public Binding binding;
    public MerchandizingCampaign campaign;
    public EditorialArticleFragment adapter;
    public LinearLayoutManager layoutManager;
    public final ExploreLoader.BandLists bandLists = new ExploreLoader.BandLists();
    public final AtomicBoolean scrolledOnePageTracked = new AtomicBoolean(false);
    public final AtomicBoolean reachedBottomTracked = new AtomicBoolean(false);
    public Long articleId;
    public String articleSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editorial_article);
        binding = new Binding(this);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        MerchandizingCampaign given = (MerchandizingCampaign) getIntent().getSerializableExtra("merchandizing campaign");
        if (given == null && !getIntent().hasExtra("article_id")) {
            finish();
            return;
        }
        // The view model reads the given campaign from the extras and hands it on, a CMS article's refreshed
        // from its content first; a linked article's campaign is loaded first.
        EditorialArticleViewModel viewModel = new ViewModelProvider(this).get(EditorialArticleViewModel.class);
        viewModel.campaignLiveData.observe(this, loaded -> {
            if (loaded != null && campaign == null) {
                campaign = loaded;
                bindCampaign(loaded);
            }
        });
        // Content that can't be loaded leaves the campaign as it was given.
        viewModel.contentLoadState.observe(this, state -> {
            if (state == LoadState.FAILED && given != null && campaign == null) {
                campaign = given;
                bindCampaign(given);
            }
        });
        if (given == null) {
            viewModel.loadCampaign(getIntent().getStringExtra("article_id"));
        }
    }

    /** Shows the article: its header, then its content and the bands it names. */
    public void bindCampaign(MerchandizingCampaign campaign) {
        articleId = campaign.cmsContentId;
        articleSource = campaign.cmsSlug;
        // the activity title is what the action bar (this toolbar) shows: a title set on the toolbar itself gives way to it
        setTitle(campaign.headline);
        // the header draws it large: it took the title it had at its first layout, before the article was in
        ((CollapsingToolbarLayout) binding.toolbar.getParent()).setTitle(campaign.headline);
        binding.toolbar.setSubtitle(campaign.subheader);
        if (campaign.image != null && !TextUtils.isEmpty(campaign.image.mobile)) {
            Picasso.get().load(campaign.image.mobile).into(binding.headerImage, null);
        }
        binding.appBar.addOnOffsetChangedListener(new ToolbarOffsetListener(this, 0));
        adapter = new EditorialArticleFragment(this, getSupportFragmentManager(), new CallbackHandler(this, campaign), null,
                new EditorialScrollCallback(this), bandLists);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new EditorialScrollListener(this, getResources().getDisplayMetrics(), campaign));
        if (!TextUtils.isEmpty(campaign.content)) {
            adapter.setItems(MarkdownViewHelper.parseCustomViews(campaign.content, campaign));
            ExecutorService bandExecutor = Executors.newSingleThreadExecutor();
            bandExecutor.execute(() -> {
                ExploreLoader.loadExploreBands(this, adapter, bandLists);
                ExploreLoader.loadTopListBands(this, adapter, bandLists);
            });
            bandExecutor.shutdown();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
