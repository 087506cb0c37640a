package com.soltator.activities;

import android.view.View;

public final class ProfileImageClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Do nothing, this is to prevent the click in the cardview to bubble up to the background of the layout
        // which will then cause it to close
    }
}
