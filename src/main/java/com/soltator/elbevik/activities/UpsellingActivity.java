package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import app.ui.DialogCancelListener;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.elbevik.UpsellingFragment;

/**
 * Shows a cart's upselling bands (UpsellingFragment) before checkout; the intent's extras are the
 * fragment's arguments (ARG_SHOPPING_CART_ID, ARG_OFFER_MERCHANT, ARG_SHIP_TO). Closing asks first,
 * unless finishDirectly is set.
 */
public class UpsellingActivity extends BaseActivity {
    public static boolean finishDirectly;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            UpsellingFragment fragment = new UpsellingFragment();
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    /** Asks whether to leave the offers; cancelling the question leaves them. */
    public void onCloseClicked() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.upselling_leave_question)
                .setPositiveButton(R.string.upselling_stay, null)
                .setNegativeButton(R.string.upselling_leave, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(new DialogCancelListener(this, 2))
                .show();
    }
}
