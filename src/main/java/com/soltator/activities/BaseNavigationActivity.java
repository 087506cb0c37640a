package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

/**
 * A screen that opens other screens for a result from its sections: the section hands the screen's
 * class and extras, and the result comes back to this screen's onActivityResult.
 */
public abstract class BaseNavigationActivity extends BaseFragmentActivity {

    public void openActivityForResult(Class<?> activityClass, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }
}
