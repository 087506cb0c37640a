/*
 * Reads a vintage id from the opened link's path and, when one is found, passes it to a
 * RedirectFinishRunnable started on a new thread. Along with it go the link's user_id, comment and
 * share_id query values. openVintage builds the VintageDetailsActivity intent from those values,
 * adding each optional extra only when it is non-null. getOrigin exposes the launching intent's
 * origin extra, or null when it is absent.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;

import app.database.AppDatabaseHelper;
import app.ui.RedirectFinishRunnable;

/**
 * Opens a shared wine link (…/vintages/{id}?user_id=…&comment=…&share_id=…, with "cart" in the
 * path to add it to the cart) once the user's data is synced, then closes.
 */
public class RedirectActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        long vintageId = 0L;
        if (data != null) {
            // Each all-digit segment overwrites the previous one, so for /vintages/123/cart/7 the
            // id ends up as 7, the last number in the path.
            for (String segment : data.getPathSegments()) {
                if (TextUtils.isDigitsOnly(segment) && !segment.isEmpty()) {
                    vintageId = Long.parseLong(segment);
                }
            }
        }
        // No data, or no numeric segment in the path, closes the screen at once; past this point
        // data is known to be non-null.
        if (vintageId == 0L) {
            finish();
            return;
        }
        // Only links whose path contains "cart" load the vintage from the local database; for all
        // others null is passed on.
        Vintage vintage = data.getPath().contains("cart") ? AppDatabaseHelper.getVintageDao2().load(vintageId) : null;
        // Null when the extra is absent, so a stored 0 can still be told apart from no value at
        // all.
        Long localUserVintageId = getIntent().hasExtra("LOCAL_USER_VINTAGE_ID") ? getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L) : null;
        new Thread(new RedirectFinishRunnable(this, vintage, vintageId, longParameter(data, "user_id"), data.getQueryParameter("comment"),
                longParameter(data, "share_id"), localUserVintageId)).start();
    }

    private static Long longParameter(Uri data, String name) {
        String value = data.getQueryParameter(name);
        // A missing, empty or non-digit value gives null: "12a" and "-5" both yield null, while
        // "12" yields 12.
        return TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value) ? null : Long.valueOf(value);
    }

    /** The origin extra the link was opened with, if any. */
    public final Integer getOrigin() {
        return getIntent().hasExtra("origin") ? getIntent().getIntExtra("origin", 0) : null;
    }

    /** Opens the vintage's page with the link's user, comment and share. */
    public final void openVintage(long vintageId, Long userId, String comment, Long shareId, Long localUserVintageId) {
        Intent intent = new Intent(this, VintageDetailsActivity.class);
        intent.putExtra("VINTAGE_ID", vintageId);
        if (userId != null) {
            intent.putExtra("user_id", userId);
        }
        if (comment != null) {
            intent.putExtra("comment", comment);
        }
        if (shareId != null) {
            intent.putExtra("share_id", shareId);
        }
        if (localUserVintageId != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        }
        startActivity(intent);
    }
}
