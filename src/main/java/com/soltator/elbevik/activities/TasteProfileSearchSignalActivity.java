/*
 * Handles like and dislike on the taste signal screen and supplies its analytics names. A choice
 * adds a boolean under "taste profile search signal type" to the launch intent, queues a
 * SendSignalWorker job and returns the intent with RESULT_OK. Because the launch intent is reused,
 * the category and id extras set by the search screen come back with it.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;

import app.analytics.event.Analytics;

import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

public class TasteProfileSearchSignalActivity extends TasteProfileSearchSignalBaseActivity
{

  @Override
  public final Analytics.AnalyticsEvent getShowEvent()
  {
    return Analytics.AnalyticsEvent.MARKET_ONBOARDING_SHOW;
  }

  @Override
  public final String getTypeName()
  {
    return "Preference";
  }

  @Override
  public final String getPageName()
  {
    return "Search";
  }

  @Override
  public final Analytics.AnalyticsEvent getActionEvent()
  {
    return Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION;
  }

  @Override
  public final void onPositiveSelected()
  {
    final SignalType.Name signal = positiveSignal;
    Intent intent = getIntent();
    // The search activities' onActivityResult reads this key, with true meaning a like.
    intent.putExtra("taste profile search signal type", true);
    sendSignalAndFinish(signal, intent);
    trackSignalEvent("Like");
  }

  @Override
  public final void onNegativeSelected()
  {
    final SignalType.Name signal =  negativeSignal;
    Intent intent = getIntent();
    intent.putExtra("taste profile search signal type", false);
    sendSignalAndFinish(signal, intent);
    trackSignalEvent("Dislike");
  }

  public final void sendSignalAndFinish(SignalType.Name signal, Intent intent)
  {
    // When the inherited signal is null or the id is negative, nothing is queued, no result is set
    // and the screen stays open. The tracking call after this method still runs.
    if (signal != null && searchTypeId >= 0)
    {
      SendSignalWorker.enqueueSignal(new SignalInput(signal, searchTypeId));
      setResult(RESULT_OK, intent);
      supportFinishAfterTransition();
    }
  }

  public final void trackSignalEvent(String action)
  {
    analyticsTracker.trackEvent(Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION,"Type","Search, signal","Action", action, "Category", searchType.preference, "Name", searchName);
  }
}
