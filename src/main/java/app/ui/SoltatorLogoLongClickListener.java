/*
 * Long-click listener on the main screen that starts an activity given by a class-name string in
 * the app's own package, with a boolean extra set to true. Because the target is named only as a
 * string, a missing class fails at run time when the intent is started.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.MainActivity2;

public final class SoltatorLogoLongClickListener implements View.OnLongClickListener {
    public final MainActivity2 activity;

    public SoltatorLogoLongClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        final MainActivity2 context = activity;
        Intent myIntent = new Intent();
        myIntent.setClassName(context.getPackageName(), "com.soltator.activities.ActivityProjectOrange");
        myIntent.putExtra("soltator_logo_texture_view", true);
        context.startActivity(myIntent);
        return false;
    }
}
