/*
 * Single-method interface for an action run against an OverrideTweaksActivity.
 */
package app.ui;

import com.soltator.activities.OverrideTweaksActivity;

public interface OverrideTweaksCallback {

    void apply(OverrideTweaksActivity act);

}
