/*
 * Runs one of two deferred view updates, chosen by kind: kind 0 passes the banner and flag to
 * SalesforceConnectionBanner.a, and any other kind toggles two views of an onboarding page.
 */
package app.view2;

import android.view.View;

import com.salesforce.android.service.common.ui.views.SalesforceConnectionBanner;
import com.soltator.fragments.ProfileOnboardingPagerFragment;

/**
 * Отложенное обновление видимости.
 *
 */
public final class DeferredViewAction implements Runnable {

  public final int kind;

  public final Object target;

  public final boolean flag;

  public DeferredViewAction(Object target, boolean flag, int kind) {
    this.kind = kind;
    this.target = target;
    this.flag = flag;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        SalesforceConnectionBanner.a((SalesforceConnectionBanner) target, flag);
        break;
      default:
        ProfileOnboardingPagerFragment check = (ProfileOnboardingPagerFragment) target;
        // Exactly one of the two views is visible: true shows the completion text and hides the
        // button, false does the reverse.
        check.actionButton.setVisibility(flag ? View.GONE : View.VISIBLE);
        check.actionCompleteText.setVisibility(flag ? View.VISIBLE : View.GONE);
        break;
    }
  }
}
