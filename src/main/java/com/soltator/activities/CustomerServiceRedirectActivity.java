/*
 * Receives links with the "vivinocustomerservice" scheme and opens support content. A non-empty
 * "article" query parameter opens that article after SqlUtils.parseId converts it. Without one, a
 * non-empty "section" parameter opens the default support screen. The activity finishes in every
 * case.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.misc.SupportLauncher;
import app.support.SupportBrand;
import app.support.SupportUtils;
import app.support.UserScope;
import utils.SqlUtils;

public class CustomerServiceRedirectActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent.getData();

        if (data != null && "vivinocustomerservice".equals(data.getScheme())) {
            if (!TextUtils.isEmpty(data.getQueryParameter("article"))) {
                // If parsing the article value or opening it throws, the error is swallowed and
                // the activity still finishes.
                try {
                    String supportUrl = data.getQueryParameter("article");
                    SupportLauncher.openSupport(CustomerServiceRedirectActivity.this, SqlUtils.parseId(supportUrl));
                } catch (Exception e) {
                    // ignore and just finish
                }
            } else if (!TextUtils.isEmpty(data.getQueryParameter("section"))) {
                String section = data.getQueryParameter("section");
                SupportUtils.openSupport(CustomerServiceRedirectActivity.this, SupportBrand.DEFAULT, UserScope.DEFAULT);
            }
        }

        // Runs for every intent, including ones with no data or another scheme.
        supportFinishAfterTransition();

    }
    
}
