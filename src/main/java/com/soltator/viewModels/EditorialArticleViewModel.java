/*
 * Drives an editorial article screen. The saved-state constructor picks a loading path from a
 * deep-link path or a saved campaign, and the result reaches the UI through campaignLiveData, with
 * separate load-state and timeout LiveData. The remote config "soltator_cms_content_show" selects
 * the path. A value of 0 uses the campaign manager and arms a ten-second timeout. A value of 1 or
 * 2 fetches full content through loadContent with a failure callback. merchandizingCampaign is
 * shared state: loadContent either passes it to the widget in preview mode or replaces it with the
 * mapped widget.
 */
package com.soltator.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.market.section.CampaignManager;

import app.dispatch2.LoadMoreListener;

import app.viewmodel.ArticleSaveCallback;
import app.viewmodel.ArticleUpdateCallback;

import app.http.AccountSession;

import app.misc.EventTracker;
import app.misc.FirebaseHelper;

import app.state.LoadState;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.restmanager.vivinomodels.ContentWidget;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditorialArticleViewModel extends ViewModel {

    public MutableLiveData<MerchandizingCampaign> campaignLiveData = new MutableLiveData<>();
    public final MutableLiveData<LoadState> contentLoadState = new MutableLiveData<>();
    public final MutableLiveData<LoadState> campaignLoadState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> timeoutReached = new MutableLiveData<>();
    /**
     * Set from saved state or by a non-preview loadContent. In preview mode loadContent hands it
     * to the widget and posts this same reference.
     */
    public MerchandizingCampaign merchandizingCampaign = null;
    public EventTracker appConfig;
    /**
     * Holds only the timer from the latest startTimeout call, so cancelTimer reaches that one
     * alone. It is null until startTimeout runs.
     */
    public Timer timer;

    public EditorialArticleViewModel() {
    }

    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Lets the caller take over when loadContent gets an unsuccessful response, or a widget that
     * is null or fails conditionCheck. It is not called on a network failure, which posts FAILED
     * instead.
     */
    public interface FailureCallback {
        void onFailure();
    }

    /**
     * Posts RUNNING, then fetches the full content asynchronously. Any HTTP response first posts
     * SUCCESSFUL, so a rejected response shows as SUCCESSFUL followed by the failureCallback, or
     * by FAILED when no callback is given.
     */
    public final void loadContent(String storeCode, String locationCode, String articleId, boolean isPreview, String stateCode, FailureCallback failureCallback) {

        contentLoadState.postValue(LoadState.RUNNING);
        // The preview flag is sent as 1 only when remote config "soltator_cms_preview_show" is 1.
        // Any other value sends null.
        AccountSession.getInstance().getRestInterface().getFullContent(articleId, storeCode, locationCode, stateCode, (int) FirebaseHelper.getInstance().getLongConfig("soltator_cms_preview_show") == 1 ? 1 : null).enqueue(new Callback<ContentWidget>() {
            @Override
            public void onResponse(Call<ContentWidget> call, Response<ContentWidget> response) {
                contentLoadState.postValue(LoadState.SUCCESSFUL);
                if (response.isSuccessful()) {
                    ContentWidget contentWidget = response.body();
                    if (contentWidget != null && contentWidget.conditionCheck(appConfig)) {
                        // Preview mode keeps the campaign already held and passes it to the
                        // widget. Otherwise the widget is mapped into a new campaign that replaces
                        // the field.
                        if (isPreview) {
                            contentWidget.setItems(merchandizingCampaign);
                        } else {
                            merchandizingCampaign = contentWidget.mapContentWidgetToMerchandizingCampaign();
                        }
                        campaignLiveData.postValue(merchandizingCampaign);
                        return;
                    }
                }
                if (failureCallback != null) {
                    failureCallback.onFailure();
                } else {
                    contentLoadState.postValue(LoadState.FAILED);
                }
            }

            @Override
            public void onFailure(Call<ContentWidget> call, Throwable t) {
                contentLoadState.postValue(LoadState.FAILED);
            }
        });
    }

    /**
     * Uses the session locale's country and language as the first two arguments. The locale read
     * and the call both run while holding the CampaignManager singleton's monitor.
     */
    public final void loadCampaign(String articleId) {

        campaignLoadState.postValue(LoadState.RUNNING);
        CampaignManager campaignManager = CampaignManager.getInstance();
        MerchandizingConfig merchandizingConfig = new MerchandizingConfig(articleId);
        com.facebook.appevents.ml.b_2 callback = new com.facebook.appevents.ml.b_2(this, 18);
        synchronized (campaignManager) {
            Locale locale = AccountSession.getLocale();
            campaignManager.loadCampaignV7WithFallback(locale.getCountry(), locale.getLanguage(), merchandizingConfig, true, callback);
        }
    }

    /**
     * Same loader as loadCampaign, but with the caller's store and location codes in place of the
     * locale values, a false flag, and no lock on the manager.
     */
    public final void loadPreviewCampaign(String storeCode, String locationCode, String articleId) {

        campaignLoadState.postValue(LoadState.RUNNING);
        CampaignManager.getInstance().loadCampaignV7WithFallback(storeCode, locationCode, new MerchandizingConfig(articleId), false, new LoadMoreListener(this, 16));
    }

    /**
     * Posts TRUE to timeoutReached after 10000 ms from the timer's own thread, hence postValue.
     * Calling cancelTimer before then stops it.
     */
    public final void startTimeout() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                timeoutReached.postValue(Boolean.TRUE);
            }
        }, 10000L);
    }

    /**
     * With "arg_uri_path", the path is tried against the preview pattern first, then the plain
     * article pattern. Without that key, a saved campaign is reused. Nothing loads for a null
     * handle, a null path, a path matching neither pattern, or a config value other than 0, 1 or
     * 2.
     */
    public EditorialArticleViewModel(SavedStateHandle savedStateHandle, EventTracker eventTracker) {
        appConfig = eventTracker;
        if (savedStateHandle != null) {
            if (savedStateHandle.contains("arg_uri_path")) {
                String uriPath = (String) savedStateHandle.get("arg_uri_path");
                if (uriPath != null) {

                    Matcher previewMatcher = Pattern.compile("\\/(.*)\\/(.*)\\/articles\\/(.*)").matcher(uriPath);
                    Matcher campaignMatcher = Pattern.compile("\\/articles\\/(.*)").matcher(uriPath);

                    int versionConfig = (int) FirebaseHelper.getInstance().getLongConfig("soltator_cms_content_show");
                    // Example: "/us-ca/xx/articles/123" gives country "us-ca", location "xx" and
                    // article "123". The hyphen split then yields state code "ca" and country
                    // "us". Without a hyphen, the session state code is used.
                    if (previewMatcher.matches()) {
                        String country = previewMatcher.group(1);
                        String stateCode;
                        if (country != null && country.contains("-")) {
                            stateCode = country.split("-")[1];
                            country = country.split("-")[0];
                        } else {
                            stateCode = AccountSession.getStateCode();
                        }
                        String location = previewMatcher.group(2);
                        String articleId = previewMatcher.group(3);
                        if (versionConfig == 0) {
                            loadPreviewCampaign(country, location, articleId);
                            startTimeout();
                        } else if (versionConfig == 1 || versionConfig == 2) {
                            loadContent(country, location, articleId, false, stateCode, new ArticleUpdateCallback(this, versionConfig, country, location, articleId));
                        }
                    } else if (campaignMatcher.matches()) {
                        String articleId = campaignMatcher.group(1);
                        if (versionConfig == 0) {
                            loadCampaign(articleId);
                            startTimeout();
                        } else if (versionConfig == 1 || versionConfig == 2) {
                            loadContent(null, null, articleId, false, AccountSession.getStateCode(), new ArticleSaveCallback(this, versionConfig, articleId));
                        }
                    }

                }
            } else {
                if (savedStateHandle.contains("merchandizing campaign")) {
                    this.merchandizingCampaign = (MerchandizingCampaign) savedStateHandle.get("merchandizing campaign");
                }
                // A missing saved campaign posts null here, and null once more through the else
                // branch below.
                if (this.merchandizingCampaign == null) {
                    campaignLiveData.postValue(null);
                }

                MerchandizingCampaign campaign = this.merchandizingCampaign;
                Long cmsContentId;
                // A saved campaign with a CMS content id is reloaded in preview mode with no
                // failure callback, so a rejected response ends in FAILED.
                if (campaign != null && (cmsContentId = campaign.cmsContentId) != null) {
                    loadContent(null, null, cmsContentId.toString(), true, AccountSession.getStateCode(), null);
                } else {
                    campaignLiveData.postValue(campaign);
                }
            }
        }
    }
}
