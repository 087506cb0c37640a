/*
 * Static entry points to support screens. openSupport looks up an id with SqlUtils.getUDID and,
 * only when it is non-empty, wraps it in a chain of objects around the activity and passes the
 * help portal address to the last of them; the other two methods delegate to SupportUtils.
 */
package app.misc;

import android.app.Activity;
import android.text.TextUtils;

import app.dispatch2.ActivityDispatch;
import app.support.DefaultChatCallback;
import app.support.SupportBrand;
import app.support.SupportUtils;
import app.support.UserScope;
import utils.SqlUtils;

import java.util.List;

public final class SupportLauncher {
   public static void openSupport(Activity activity, int inquiryFrom) {
      String udid = SqlUtils.getUDID(inquiryFrom);
      // TextUtils.isEmpty also covers null, so a missing id opens nothing and gives no feedback.
      if(!TextUtils.isEmpty(udid)) {
         List<String> supportedLanguages = SupportUtils.supportedLanguages;
         yh.a_2.a_3 ssh = new yh.a_2.a_3(udid);
         yh.a_2 supportContext = new yh.a_2(ssh);
         ActivityDispatch dispatch = new ActivityDispatch(supportContext, activity, 8);
         com.facebook.login.d_2 loginHandler = new com.facebook.login.d_2(activity, dispatch);
         com.facebook.appevents.ml.b_2 supportFlow = new com.facebook.appevents.ml.b_2(loginHandler, 16);
         supportFlow.a("https://help-portal.example/support");
      }

   }

   public static void startDefaultFlow(Activity activity) {
      SupportUtils.openSupport(activity, SupportBrand.DEFAULT, UserScope.DEFAULT);
   }

   public static void startDefaultAuthFlow(Activity activity) {
      SupportUtils.openCaseForm(null, activity, new DefaultChatCallback());
   }
}
